/*
 * Gson serializers that turn a city view into its bare id and a new city into an object with id,
 * name and a nested default location. Both lambdas are built once and handed out through the two
 * getters.
 */
package company.trud.rabota.repository.models.serializers;

import company.trud.rabota.repository.models.DefaultLocation;
import company.trud.rabota.repository.models.NewCity;
import company.trud.rabota.repository.network.response.single.RpcResponse;

import java.lang.reflect.Type;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import com.google.gson.internal.LinkedTreeMap;

public final class SerializersKt {
    /**
     * Each lambda only forwards to a private method, so every caller of a getter gets the same
     * serializer instance.
     */
    private static final JsonSerializer<RpcResponse.CityView> cityViewSerializer = (view, type, context) -> serializeCityView(view, type, context);
    private static final JsonSerializer<NewCity> newCitySerializer = (city, type, context) -> serializeNewCity(city, type, context);

    /**
     * Returns a bare JSON number, not an object: a view with id 42 serializes as 42, while a null
     * view or a view whose id is null serializes as JSON null.
     */
    private static final JsonElement serializeCityView(RpcResponse.CityView cityView, Type type, JsonSerializationContext jsonSerializationContext) {
        LinkedTreeMap linkedTreeMap = new LinkedTreeMap();
        JsonElement result;
        // The null view is checked before getId() is called, so a null view and a null id both
        // take the else branch.
        if ((cityView != null ? cityView.getId() : null) != null) {
            Long id = cityView.getId();
            linkedTreeMap.put("id", id == null ? JsonNull.INSTANCE : new JsonPrimitive(id));
            result = (JsonPrimitive) linkedTreeMap.get("id");
        } else {
            result = JsonNull.INSTANCE;
        }
        return result;
    }

    /**
     * Emits {"id", "name", "default_location": {"latitude", "longitude", "address"}}, and a null
     * city gives JSON null instead.
     */
    private static final JsonElement serializeNewCity(NewCity city, Type type, JsonSerializationContext jsonSerializationContext) {
        JsonObject json = new JsonObject();
        JsonElement result = json;
        if (city != null) {
            // The JSON "id" is filled from getName() and "name" from getRu_name().
            json.addProperty("id", city.getName());
            json.addProperty("name", city.getRu_name());
            // With no location the nested object is still added, and its three fields become JSON
            // null because Gson's addProperty stores JsonNull for a null value.
            JsonObject locationJson = new JsonObject();
            DefaultLocation location = city.getLocation();
            // Float.valueOf boxes the primitive so both branches of the conditional share the type
            // Float.
            locationJson.addProperty("latitude", location != null ? Float.valueOf(location.getLatitude()) : null);
            DefaultLocation locationForLongitude = city.getLocation();
            locationJson.addProperty("longitude", locationForLongitude != null ? Float.valueOf(locationForLongitude.getLongitude()) : null);
            DefaultLocation locationForAddress = city.getLocation();
            locationJson.addProperty("address", locationForAddress != null ? locationForAddress.getAddress() : null);
            json.add("default_location", locationJson);
        } else {
            result = JsonNull.INSTANCE;
        }
        return result;
    }

    public static final JsonSerializer<RpcResponse.CityView> getCityViewSerializer() {
        return cityViewSerializer;
    }

    public static final JsonSerializer<NewCity> getNewCitySerializer() {
        return newCitySerializer;
    }
}
