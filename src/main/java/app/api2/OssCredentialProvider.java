/*
 * Supplies temporary OSS credentials by calling ApiService.fetchOssInfo and turning the returned
 * key id, secret, security token and expiration into an OSSFederationToken. A non-zero ret, null
 * data or an IOException from the call is raised as ClientException, so the OSS SDK sees a failed
 * credential fetch.
 */
package app.api2;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.belnobex.tymy.bean.OSSInfo;
import com.belnobex.tymy.bean.ResultObject;

import java.io.IOException;

public class OssCredentialProvider extends OSSFederationCredentialProvider {
    @Override
    public OSSFederationToken getFederationToken() throws ClientException {
        try {
            ResultObject ossInfoResultObject = ApiService.getInstance().fetchOssInfo();

            if(ossInfoResultObject.getRet() ==0 && ossInfoResultObject.getData()!=null){
                // The cast assumes data holds an OSSInfo whenever ret is 0.
                OSSInfo.CredentialsBean credentials = ((OSSInfo) ossInfoResultObject.getData()).getCredentials();
               return new OSSFederationToken(
                       credentials.getAccessKeyId(),
                       credentials.getAccessKeySecret(),
                       credentials.getSecurityToken(),
                       credentials.getExpiration());
            } else {
                throw new ClientException("ErrorCode: " + ossInfoResultObject.getRet() + "| ErrorMessage: " + ossInfoResultObject.getMsg());
            }
        } catch (IOException e) {
            throw new ClientException(e);
        }
    }
}
