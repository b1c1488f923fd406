/*
 * Lazily builds and caches one OSS client per process. getInstance creates the holder with
 * double-checked locking on the volatile instance field. getOssClient builds the client on its
 * first call from the stored endpoint, an OssCredentialProvider and fixed timeout, concurrency and
 * retry limits, then returns that same client on every later call.
 */
package app.api2;

import app.util.MmkvStore;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.belnobex.tymy.App;

public class OssClientHolder {
    public static volatile OssClientHolder instance;
    public OSSClient ossClient;

    public static OssClientHolder getInstance() {
        if (instance == null) {
            synchronized (OssClientHolder.class) {
                if (instance == null) {
                    instance = new OssClientHolder();
                }
            }
        }
        return instance;
    }

    public synchronized OSSClient getOssClient() {
        if (ossClient == null) {
            OssCredentialProvider credentialProvider = new OssCredentialProvider();
            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(15 * 1000); // 连接超时时间
            conf.setSocketTimeout(15 * 1000); // socket超时时间
            conf.setMaxConcurrentRequest(5); // 最大并发请求数
            conf.setMaxErrorRetry(2); // 失败后最大重试次数
            OSSLog.enableLog();
            // The endpoint is read from MmkvStore only here, so changing it after the client
            // exists has no effect until a new holder is built.
            ossClient = new OSSClient(App.getInstance(), MmkvStore.getString("endPoint"), credentialProvider, conf);
        }

        return ossClient;
    }

}
