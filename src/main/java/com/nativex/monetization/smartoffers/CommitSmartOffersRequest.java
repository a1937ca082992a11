/*
 * Posts a list of smart-offer results to the CommitSmartOffers service, with logging on. The
 * caller must call setResults first, because both shouldExecute and generateRequest read that
 * list. shouldExecute attaches an SSL client and checks the session and results. generateRequest
 * then turns the results into the request body through a MonetizationJsonRequestManager that is
 * created once and reused.
 */
package com.nativex.monetization.smartoffers;

import com.nativex.common.Request;
import com.nativex.common.Response;
import com.nativex.common.ServerConfig;
import com.nativex.monetization.communication.SSLHttpClientFactory;
import com.nativex.monetization.manager.MonetizationJsonRequestManager;
import com.nativex.monetization.manager.SessionManager;

import java.util.List;

import org.apache.http.client.HttpClient;

public class CommitSmartOffersRequest extends Request {

  private MonetizationJsonRequestManager requestManager;
  private List<SmartOfferResult> results;
  
  public CommitSmartOffersRequest()
  {
    this.setRequestType("CommitSmartOffers");
    this.setUrl(ServerConfig.applyConfiguration("PublicServices/ServiceApiRestV1.svc/CommitSmartOffers", true));
    this.setHttpAction(Request.HTTP_ACTION.POST);
    this.setLoggingEnabled(true);
  }

  
  @Override
  public void generateRequest() {
    
    if (requestManager == null)
    {
      requestManager = new MonetizationJsonRequestManager();
    }
    
    // The body reflects the results list as it stands when this runs, so later changes to that
    // list are not included.
    setRequest(requestManager.getCommitSmartOffersRequest(results));
  }

  @Override
  public Response generateResponse() {
    return new CommitSmartOffersResponse();
  }

  public void setResults(List<SmartOfferResult> results)
  {
    this.results = results;
  }
  
  @Override
  public boolean shouldExecute() {

    // Stays false unless an SSL client is obtained, a session exists and results holds at least
    // one entry. For example, an empty list returns false even with a session. The client is
    // stored before the session check, so it stays set even when the request is refused.
    boolean canExecute = false;
    
    HttpClient client = SSLHttpClientFactory.getSSLHttpClient(this.getUrl());
    if(client != null)
    {
      setHttpClient(client);
      if(SessionManager.hasSession())
      {
        if (results != null &&
            results.size() > 0)
        {
          canExecute = true;
        }
      }
    }
    return canExecute;
  }

}
