/*
 * Declares the HTTP endpoints the app calls through Retrofit as Kotlin suspend functions, each
 * seen from Java as a method that takes a Continuation last and returns Object. Most calls POST to
 * the same /rpc path and differ only in the type the reply is read into, so which remote procedure
 * runs is decided by the contents of the RpcRequestBody, not by the method chosen. Every call
 * except the first two takes the User-Agent and Sl-client headers from its caller, and only the
 * two multipart uploads add an Authorization header. Each reply comes wrapped in
 * retrofit2.Response, so an HTTP error status reaches the caller as a response to inspect rather
 * than as an exception.
 */
package app.network.api;

import company.trud.rabota.repository.models.Notification;
import company.trud.rabota.repository.models.Referral;
import company.trud.rabota.repository.models.UserReferral;
import company.trud.rabota.repository.network.request.RpcRequestBody;
import company.trud.rabota.repository.network.request.bodies.MetricBody;
import company.trud.rabota.repository.network.response.single.RpcResponse;
import company.trud.rabota.repository.network.response.single.finreport.FinancialReport;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import app.network.ServerAddress;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ApiService {
    /**
     * A full URL in the annotation is used as is instead of being resolved against the base URL,
     * so this call and the next go to a fixed host whatever server the relative paths point at;
     * with a Unit body only the response status tells the caller whether it worked.
     */
    @POST("https://jobs.example/android/metrics.php")
    Object sendMetrics(@Body MetricBody metricBody, Continuation<? super Response<Unit>> continuation);

    @POST("https://jobs.example/android/install")
    Object sendInstallReferral(@Body Referral referral, Continuation<? super Response<ServerAddress>> continuation);

    /**
     * The leading slash resolves /rpc against the host root of the base URL, dropping any path the
     * base URL carries; the generic result type, here RecommendedOrders, only sets how the reply
     * is read.
     */
    @POST("/rpc")
    Object getRecommendedOrders(@Header("User-Agent") String userAgent, @Header("Sl-client") String slClient, @Body RpcRequestBody rpcRequestBody, Continuation<? super Response<RpcResponse<RpcResponse.RecommendedOrders>>> continuation);

    @POST("/rpc")
    Object getWorkerInfo(@Header("User-Agent") String userAgent, @Header("Sl-client") String slClient, @Body RpcRequestBody rpcRequestBody, Continuation<? super Response<RpcResponse<RpcResponse.RpcWorkerInfo>>> continuation);

    /**
     * In this multipart request the 'order' part is sent under that name, while the unnamed
     * MultipartBody.Part must carry its own name and headers, such as a file part the caller
     * builds.
     */
    @Multipart
    @POST("/api/v1/upload/timesheets")
    Object uploadTimesheet(@Header("User-Agent") String userAgent, @Header("Sl-client") String slClient, @Header("Authorization") String authorization, @Part("order") RequestBody order, @Part MultipartBody.Part part, Continuation<? super Response<Unit>> continuation);

    @POST("/rpc")
    Object refreshWorkerInfo(@Header("User-Agent") String userAgent, @Header("Sl-client") String slClient, @Body RpcRequestBody rpcRequestBody, Continuation<? super Response<RpcResponse<RpcResponse.RpcWorkerInfo>>> continuation);

    /**
     * The only GET here: it sends no body, and the reply is read as a plain String.
     */
    @GET("/api/v1/version")
    Object getVersion(@Header("User-Agent") String userAgent, @Header("Sl-client") String slClient, Continuation<? super Response<String>> continuation);

    @POST("/rpc")
    Object signUp(@Header("User-Agent") String userAgent, @Header("Sl-client") String slClient, @Body RpcRequestBody rpcRequestBody, Continuation<? super Response<RpcResponse<RpcResponse.SignUp>>> continuation);

    /**
     * sendRpcRequest, postRpcRequest and executeRpcRequest share path, headers, body and result
     * type; reading the result as Object leaves its shape for the caller to check.
     */
    @POST("/rpc")
    Object sendRpcRequest(@Header("User-Agent") String userAgent, @Header("Sl-client") String slClient, @Body RpcRequestBody rpcRequestBody, Continuation<? super Response<RpcResponse<Object>>> continuation);

    /**
     * Reading the result as Unit suits calls whose reply data the caller does not use.
     */
    @POST("/rpc")
    Object sendRpcCommand(@Header("User-Agent") String userAgent, @Header("Sl-client") String slClient, @Body RpcRequestBody rpcRequestBody, Continuation<? super Response<RpcResponse<Unit>>> continuation);

    /**
     * Same form as uploadTimesheet but posted to /api/v1/upload, with two named text parts, 'type'
     * and 'meta', ahead of the unnamed part.
     */
    @Multipart
    @POST("/api/v1/upload")
    Object uploadFile(@Header("User-Agent") String userAgent, @Header("Sl-client") String slClient, @Header("Authorization") String authorization, @Part("type") RequestBody type, @Part("meta") RequestBody meta, @Part MultipartBody.Part part, Continuation<? super Response<Unit>> continuation);

    @POST("/rpc")
    Object getOrder(@Header("User-Agent") String userAgent, @Header("Sl-client") String slClient, @Body RpcRequestBody rpcRequestBody, Continuation<? super Response<RpcResponse<RpcResponse.Order>>> continuation);

    @POST("/rpc")
    Object getNotifications(@Header("User-Agent") String userAgent, @Header("Sl-client") String slClient, @Body RpcRequestBody rpcRequestBody, Continuation<? super Response<RpcResponse<RpcResponse.NotificationList>>> continuation);

    /**
     * login and authorize are declared alike and both read the reply as Login.
     */
    @POST("/rpc")
    Object login(@Header("User-Agent") String userAgent, @Header("Sl-client") String slClient, @Body RpcRequestBody rpcRequestBody, Continuation<? super Response<RpcResponse<RpcResponse.Login>>> continuation);

    @POST("/rpc")
    Object postRpcRequest(@Header("User-Agent") String userAgent, @Header("Sl-client") String slClient, @Body RpcRequestBody rpcRequestBody, Continuation<? super Response<RpcResponse<Object>>> continuation);

    @POST("/rpc")
    Object getUserReferral(@Header("User-Agent") String userAgent, @Header("Sl-client") String slClient, @Body RpcRequestBody rpcRequestBody, Continuation<? super Response<RpcResponse<UserReferral>>> continuation);

    @POST("/rpc")
    Object executeRpcRequest(@Header("User-Agent") String userAgent, @Header("Sl-client") String slClient, @Body RpcRequestBody rpcRequestBody, Continuation<? super Response<RpcResponse<Object>>> continuation);

    @POST("/rpc")
    Object authorize(@Header("User-Agent") String userAgent, @Header("Sl-client") String slClient, @Body RpcRequestBody rpcRequestBody, Continuation<? super Response<RpcResponse<RpcResponse.Login>>> continuation);

    @POST("/rpc")
    Object getNotification(@Header("User-Agent") String userAgent, @Header("Sl-client") String slClient, @Body RpcRequestBody rpcRequestBody, Continuation<? super Response<RpcResponse<Notification>>> continuation);

    @POST("/rpc")
    Object getOrders(@Header("User-Agent") String userAgent, @Header("Sl-client") String slClient, @Body RpcRequestBody rpcRequestBody, Continuation<? super Response<RpcResponse<RpcResponse.OrderList>>> continuation);

    /**
     * The only call whose body is declared as the FinanceRpcRequestBody subtype rather than the
     * base RpcRequestBody.
     */
    @POST("/rpc")
    Object getFinancialReport(@Header("User-Agent") String userAgent, @Header("Sl-client") String slClient, @Body RpcRequestBody.FinanceRpcRequestBody financeRpcRequestBody, Continuation<? super Response<RpcResponse<FinancialReport>>> continuation);

    /**
     * Several request bodies go out in one POST and the reply is read as a list of RpcResponse;
     * nothing here pairs replies with requests, so callers rely on the order the server returns
     * them in.
     */
    @POST("/rpc")
    Object signUpBatch(@Header("User-Agent") String userAgent, @Header("Sl-client") String slClient, @Body List<RpcRequestBody> list, Continuation<? super Response<List<RpcResponse<RpcResponse.SignUp>>>> continuation);

    @POST("/rpc")
    Object getReferrals(@Header("User-Agent") String userAgent, @Header("Sl-client") String slClient, @Body RpcRequestBody rpcRequestBody, Continuation<? super Response<RpcResponse<UserReferral.ReferralList>>> continuation);
}
