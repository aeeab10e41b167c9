/*
 * Callback that receives either a failure message or a user location from a location request.
 */
package app.location;

import company.trud.rabota.repository.network.request.RpcRequestBody;

public interface LocationCallback {

    public abstract void onFailure(String s);

    public void onLocation(RpcRequestBody.UserLocation location);
}
