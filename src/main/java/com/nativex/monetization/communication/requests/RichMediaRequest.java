/*
 * Describes a plain HTTP GET for rich-media HTML at a URL the caller supplies, with the reply
 * parsed by a new RichMediaResponse.
 */
package com.nativex.monetization.communication.requests;

import com.nativex.common.Request;
import com.nativex.common.Response;
import com.nativex.monetization.communication.responses.RichMediaResponse;
import com.nativex.monetization.manager.SessionManager;

/**	
 * This is used get the Rich media Html from server
 */
public class RichMediaRequest extends Request
{
	private boolean shouldExecute = true;


	public RichMediaRequest(String url){
		this.setRequestType("RichMediaRequest");
		this.setHttpAction(HTTP_ACTION.GET);
		this.setUrl(url);
	}

	
	@Override
	public void generateRequest() {}
	@Override
	public Response generateResponse() {
		return new RichMediaResponse();
	}
	@Override
	public boolean shouldExecute() {
		// Runs when there is no session; with one, it follows the shouldExecute field, which
		// starts as true.
		if(SessionManager.hasSession())
		{
			return shouldExecute;
		}
		else{
			return true;
		}
	}
}
