/*
 * Fetches smart-offer rules with an HTTP GET and no body. The constructor sets no URL;
 * shouldExecute builds it from the current session, so that check has to run before the request is
 * sent. Headers added through setHeader are returned by getHeaders, and the reply is parsed by a
 * new GetSmartOfferRulesResponse.
 */
package com.nativex.monetization.smartoffers;

import android.text.TextUtils;

import com.nativex.common.Request;
import com.nativex.common.Response;
import com.nativex.common.ServerConfig;
import com.nativex.common.Utilities;
import com.nativex.monetization.communication.SSLHttpClientFactory;
import com.nativex.monetization.manager.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.HttpClient;

public class GetSmartOfferRulesRequest extends Request {
  /**
   * A repeated key passed to setHeader replaces the earlier value.
   */
  private Map<String, String> headers = new HashMap<String, String>();

  public GetSmartOfferRulesRequest()
  {
    this.setRequestType("GetSmartOfferRules");
    this.setHttpAction(Request.HTTP_ACTION.GET);
    this.setLoggingEnabled(true);
  }

  @Override
  public void generateRequest() {
  }

  @Override
  public Response generateResponse() {
    return new GetSmartOfferRulesResponse();
  }

  @Override
  public Map<String, String> getHeaders() {
    return headers;
  }

  public void setHeader(String key, String value){
    headers.put(key, value);
  }

  /**
   * Builds the request URL from the current session and sets up the SSL
   * client; the request runs only if both succeed.
   */
  @Override
  public boolean shouldExecute() {

    boolean shouldExecute = false;
    // Check if session is available
    if (SessionManager.hasSession()) {
      // The session id and a fixed PlatformId of 2 are appended as query parameters to the
      // configured GetSmartOfferRules service path.
      Map<String, String> params = new HashMap<String, String>();
      params.put("SessionId", SessionManager.getSessionId());
      params.put("PlatformId", "2");

      String updatedUrl = Utilities.appendParamsToUrl(ServerConfig.applyConfiguration("PublicServices/ServiceApiRestV1.svc/GetSmartOfferRules", true),
              params);
      // If appending yields an empty URL, the previous URL is left in place and the request does
      // not run.
      if (!TextUtils.isEmpty(updatedUrl))
      {
        this.setUrl(updatedUrl);
        shouldExecute = true;
      }
    }

    // A null SSL client cancels the request even though the URL has already been replaced.
    if (shouldExecute)
    {
      HttpClient client = SSLHttpClientFactory.getSSLHttpClient(this.getUrl());
      if(client != null)
      {
        this.setHttpClient(client);
      }
      else
      {
        shouldExecute = false;
      }
    }
    return shouldExecute;
  }
}
