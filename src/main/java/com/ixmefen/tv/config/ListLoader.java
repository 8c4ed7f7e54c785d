/*
 * Starts the promotion list request and routes its outcome through ResultCallbackAdapter and
 * ListResultHandler to the listener on the calling thread. That thread needs a Looper, since
 * ListResultHandler uses Handler's no-argument constructor.
 */
package com.ixmefen.tv.config;

import com.ixmefen.tv.http.HttpTaskFactory;
import com.ixmefen.tv.http.ResultCallback;
import com.ixmefen.tv.task.PromotionTask;

public class ListLoader{

  public static void loadList(ListResultListener listener){
	  PromotionTask homeRequest=new PromotionTask();
	  ListResultHandler resultHandler = new ListResultHandler(listener);
	  ResultCallback resultCallback = new ResultCallbackAdapter(resultHandler);
	  HttpTaskFactory.getInstance().sendPlainRequest(resultCallback, homeRequest);
  }
}
