/*
 * Describes an HTTP GET for offer-cache data at a URL the caller supplies, carrying headers the
 * caller sets, and hands the reply to a new GetOfferCacheResponse.
 */
package com.nativex.monetization.communication.requests;

import com.nativex.common.Request;
import com.nativex.common.Response;
import com.nativex.monetization.communication.responses.GetOfferCacheResponse;
import com.nativex.monetization.manager.MonetizationJsonRequestManager;
import com.nativex.monetization.manager.SessionManager;

import java.util.HashMap;
import java.util.Map;

/**	
 * This is used get the fetch data from server
 */
public class GetOfferCacheRequest extends Request
{
	private MonetizationJsonRequestManager requestManager;
	private boolean shouldExecute = true;
	/**
	 * Filled by setHeader and returned as-is by getHeaders; setting a key twice keeps only the
	 * later value.
	 */
	private Map<String, String> headers = new HashMap<String, String>();


	public GetOfferCacheRequest(String url){
		this.setRequestType("GetOfferCacheRequest");
		this.setHttpAction(HTTP_ACTION.GET);
		this.setUrl(url);
	}

	@Override
	public void generateRequest() {
		if (requestManager == null) {
			requestManager = new MonetizationJsonRequestManager();
		}
		// The manager is created on first use and reused on later calls to generateRequest.
		requestManager.getOfferCacheRequest();
	}
	@Override
	public Response generateResponse() {
		return new GetOfferCacheResponse();
	}
	@Override
	public Map<String, String> getHeaders() {
		return headers;
	}

	public void setHeader(String key, String value){
		headers.put(key, value);
	}

	@Override
	public boolean shouldExecute() {
		// Without a session the request always runs; with one, it follows the shouldExecute field,
		// which starts as true.
		if(SessionManager.hasSession())
		{
			return shouldExecute;
		}
		else{
			return true;
		}
	}
}
