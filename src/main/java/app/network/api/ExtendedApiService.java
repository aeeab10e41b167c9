/*
 * Extends the base endpoints for a backend whose RPC calls POST to the root path / instead of
 * /rpc. Twelve base methods are redeclared with the same signature and result type and only a new
 * path, while the rest, including the metrics, install, upload, version, worker-info, order and
 * recommended-order calls, keep the paths from ApiService. The new methods add result types such
 * as NewRpcWorkerInfo, NewOrder, RecordList, Boolean and String, plus a raw upload that passes its
 * token and file details in the query string.
 */
package app.network.api;

import company.trud.rabota.repository.models.Notification;
import company.trud.rabota.repository.models.UserReferral;
import company.trud.rabota.repository.network.request.RpcRequestBody;
import company.trud.rabota.repository.network.response.single.RpcResponse;
import company.trud.rabota.repository.network.response.single.finreport.FinancialReport;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import okhttp3.RequestBody;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ExtendedApiService extends ApiService {

    /**
     * Reads NewRpcWorkerInfo; getWorkerInfo and refreshWorkerInfo from the base interface are not
     * redeclared and still post to /rpc.
     */
    @POST("/")
    Object getNewWorkerInfo(@Header("User-Agent") String userAgent, @Header("Sl-client") String slClient, @Body RpcRequestBody rpcRequestBody, Continuation<? super Response<RpcResponse<RpcResponse.NewRpcWorkerInfo>>> continuation);

    @POST("/")
    Object refreshNewWorkerInfo(@Header("User-Agent") String userAgent, @Header("Sl-client") String slClient, @Body RpcRequestBody rpcRequestBody, Continuation<? super Response<RpcResponse<RpcResponse.NewRpcWorkerInfo>>> continuation);

    @POST("/")
    Object getNewOrder(@Header("User-Agent") String userAgent, @Header("Sl-client") String slClient, @Body RpcRequestBody rpcRequestBody, Continuation<? super Response<RpcResponse<RpcResponse.NewOrder>>> continuation);

    /**
     * callStringRpc and callBooleanRpc further down read the result as a bare String or Boolean,
     * for procedures whose answer is a single value.
     */
    @POST("/")
    Object callStringRpc(@Header("User-Agent") String userAgent, @Header("Sl-client") String slClient, @Body RpcRequestBody rpcRequestBody, Continuation<? super Response<RpcResponse<String>>> continuation);

    /**
     * From here to authorize, each override repeats the base signature and result type and changes
     * only the path to /.
     */
    @Override
    @POST("/")
    Object getReferrals(@Header("User-Agent") String userAgent, @Header("Sl-client") String slClient, @Body RpcRequestBody rpcRequestBody, Continuation<? super Response<RpcResponse<UserReferral.ReferralList>>> continuation);

    @Override
    @POST("/")
    Object getFinancialReport(@Header("User-Agent") String userAgent, @Header("Sl-client") String slClient, @Body RpcRequestBody.FinanceRpcRequestBody financeRpcRequestBody, Continuation<? super Response<RpcResponse<FinancialReport>>> continuation);

    @Override
    @POST("/")
    Object sendRpcRequest(@Header("User-Agent") String userAgent, @Header("Sl-client") String slClient, @Body RpcRequestBody rpcRequestBody, Continuation<? super Response<RpcResponse<Object>>> continuation);

    @Override
    @POST("/")
    Object postRpcRequest(@Header("User-Agent") String userAgent, @Header("Sl-client") String slClient, @Body RpcRequestBody rpcRequestBody, Continuation<? super Response<RpcResponse<Object>>> continuation);

    @Override
    @POST("/")
    Object getNotification(@Header("User-Agent") String userAgent, @Header("Sl-client") String slClient, @Body RpcRequestBody rpcRequestBody, Continuation<? super Response<RpcResponse<Notification>>> continuation);

    @Override
    @POST("/")
    Object login(@Header("User-Agent") String userAgent, @Header("Sl-client") String slClient, @Body RpcRequestBody rpcRequestBody, Continuation<? super Response<RpcResponse<RpcResponse.Login>>> continuation);

    @Override
    @POST("/")
    Object signUpBatch(@Header("User-Agent") String userAgent, @Header("Sl-client") String slClient, @Body List<RpcRequestBody> list, Continuation<? super Response<List<RpcResponse<RpcResponse.SignUp>>>> continuation);

    @Override
    @POST("/")
    Object getNotifications(@Header("User-Agent") String userAgent, @Header("Sl-client") String slClient, @Body RpcRequestBody rpcRequestBody, Continuation<? super Response<RpcResponse<RpcResponse.NotificationList>>> continuation);

    @Override
    @POST("/")
    Object signUp(@Header("User-Agent") String userAgent, @Header("Sl-client") String slClient, @Body RpcRequestBody rpcRequestBody, Continuation<? super Response<RpcResponse<RpcResponse.SignUp>>> continuation);

    @Override
    @POST("/")
    Object sendRpcCommand(@Header("User-Agent") String userAgent, @Header("Sl-client") String slClient, @Body RpcRequestBody rpcRequestBody, Continuation<? super Response<RpcResponse<Unit>>> continuation);

    @Override
    @POST("/")
    Object executeRpcRequest(@Header("User-Agent") String userAgent, @Header("Sl-client") String slClient, @Body RpcRequestBody rpcRequestBody, Continuation<? super Response<RpcResponse<Object>>> continuation);

    @Override
    @POST("/")
    Object authorize(@Header("User-Agent") String userAgent, @Header("Sl-client") String slClient, @Body RpcRequestBody rpcRequestBody, Continuation<? super Response<RpcResponse<RpcResponse.Login>>> continuation);

    /**
     * getRecords reads a RecordList and has no counterpart in ApiService.
     */
    @POST("/")
    Object getRecords(@Header("User-Agent") String userAgent, @Header("Sl-client") String slClient, @Body RpcRequestBody rpcRequestBody, Continuation<? super Response<RpcResponse<RpcResponse.RecordList>>> continuation);

    /**
     * loadUserReferral and sendUserReferral are declared like the base getUserReferral except for
     * the / path; getUserReferral itself still posts to /rpc.
     */
    @POST("/")
    Object loadUserReferral(@Header("User-Agent") String userAgent, @Header("Sl-client") String slClient, @Body RpcRequestBody rpcRequestBody, Continuation<? super Response<RpcResponse<UserReferral>>> continuation);

    @POST("/")
    Object callBooleanRpc(@Header("User-Agent") String userAgent, @Header("Sl-client") String slClient, @Body RpcRequestBody rpcRequestBody, Continuation<? super Response<RpcResponse<Boolean>>> continuation);

    @POST("/")
    Object sendUserReferral(@Header("User-Agent") String userAgent, @Header("Sl-client") String slClient, @Body RpcRequestBody rpcRequestBody, Continuation<? super Response<RpcResponse<UserReferral>>> continuation);

    /**
     * The result is a bare List of NewOrder, the shape LoadRecommendedOrdersContinuation expects
     * when ApiImpl.newUser is set; getNewOrderList below reads a NewOrderList wrapper instead.
     */
    @POST("/")
    Object getNewOrders(@Header("User-Agent") String userAgent, @Header("Sl-client") String slClient, @Body RpcRequestBody rpcRequestBody, Continuation<? super Response<RpcResponse<List<RpcResponse.NewOrder>>>> continuation);

    @POST("/")
    Object getNewOrderList(@Header("User-Agent") String userAgent, @Header("Sl-client") String slClient, @Body RpcRequestBody rpcRequestBody, Continuation<? super Response<RpcResponse<RpcResponse.NewOrderList>>> continuation);

    /**
     * Not multipart: the RequestBody is sent as the whole raw body with its own content type,
     * while the token, file name, type and order id travel as query parameters, and a null value
     * leaves that parameter out.
     */
    @POST("/upload")
    Object uploadOrderFile(@Header("User-Agent") String userAgent, @Header("Sl-client") String slClient, @Query("token") String token, @Query("name") String name, @Query("type") String type, @Query("order_id") String orderId, @Body RequestBody requestBody, Continuation<? super Response<Unit>> continuation);
}
