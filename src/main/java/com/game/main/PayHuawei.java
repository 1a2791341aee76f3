/*
 * Adapts the IPay payment interface to the HMS agent for login, payment and order lookup. init
 * defers setup until PayHuaweiHandler invokes the registered callback, which reads the app and
 * merchant ids, logs in, connects, and five seconds later offers to query any purchase still
 * marked pending. action works only after login succeeded: it builds a signed PayReq, stores the
 * request id, product type and a pending flag of 1 through MySDK, and starts payment. Verified
 * results clear the flag and notify the ICall, while unclear results fall through to
 * actionOrderByLost. The isLogin and paymsg fields are shared between these asynchronous
 * callbacks.
 */
package com.game.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.game.handler.LoginHandler;
import com.huawei.android.hms.agent.pay.PaySignUtil;
import com.huawei.android.hms.agent.pay.handler.GetOrderHandler;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.huawei.hms.support.api.entity.pay.OrderRequest;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.OrderResult;
import com.huawei.hms.support.api.pay.PayResultInfo;
import com.callevex.protocol.PermissionUtil;
import com.callevex.protocol.ProtocolActivity;
import com.callevex.protocol.SharedInfoService;
import com.callevex.sdk.Configure;
import com.callevex.sdk.MySDK;
import com.callevex.util.Utils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.zl.properties.ICall;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PayHuawei extends IPay
{
	private static final String pay_priv_key = "";
	private static final String pay_pub_key = "";
	static String TAG = "";
	private static String appId = "";
	private static String cpId = "";
	Activity act;
	
	final String hw_str_pay_success = "hw_str_pay_success";
	final String hw_str_pay_fail = "hw_str_pay_fail";
	final String hw_str_sign_fail = "hw_str_sign_fail";
	final String hw_str_merchantName = "hw_str_merchantName";
	final String hw_str_pay_finish = "hw_str_pay_finish";
	
	String hw_str_pay_get = "hw_str_pay_get";
	String hw_str_pay_get_msg = "hw_str_pay_get_msg";
	String hw_str_pay_get_title = "hw_str_pay_get_title";
	
	static int pType;
	static ICall pCall;
	
	/**
	 * Set by the login handler; while false, action starts a login instead of paying.
	 */
	boolean isLogin = false;
	
	/**
	 * Resource name of the latest outcome, written by the pay callback and also passed to failure
	 * callbacks in actionOrderByLost, so it reflects whichever result was set last.
	 */
	String paymsg= "";
	
	public PayHuawei(Activity act)
	{
		this.act = act;
	}

	@Override
	public String getPayCode(int code)
	{
		return "" + code;
	}
	
	void showLog(String log)
	{
		android.util.Log.d(TAG, log);
	}
	
	/**
	 * Resolves the resource name through Utils.getStringId and shows the toast on the UI thread,
	 * since SDK callbacks may arrive on other threads; a failed lookup is swallowed and shows
	 * nothing.
	 */
	void showToast(final String msg_strid)
	{
		act.runOnUiThread(new Runnable()
		{
			public void run()
			{
				try
				{
					Toast.makeText(act,act.getString(Utils.getStringId(act, msg_strid)),Toast.LENGTH_SHORT).show();
				}
				catch(Exception e)
				{
				}
			}
		});
	}
	
	/**
	 * Launches ProtocolActivity only when the activity's intent carries an action, and either a
	 * permission in PermissionUtil.PERMISSIONS is missing or the protocol was not yet agreed.
	 */
	void showAdProtocol()
	{
		SharedInfoService shred = SharedInfoService.getInstance(act);
		Intent intent = act.getIntent();
		boolean isMainActivity = intent.getAction() != null;
		
		if(isMainActivity)
		{
			if(!PermissionUtil.verifyPermissions(act, PermissionUtil.PERMISSIONS)
					||!shred.getIsAgreeProtocol())
			{
				intent = new Intent(act,ProtocolActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				act.startActivity(intent);
			}
		}
	}
	
	/**
	 * Passes resultCode to HMSAgent.Game.login; onChange clears isLogin and logs in again, so an
	 * account change re-runs the whole login.
	 */
	protected void startLogin(int resultCode) 
    {
    	HMSAgent.Game.login(new LoginHandler() 
        {
    		public void onResult(int rst, final GameUserData data) 
    		{
    			if (rst == HMSAgent.AgentResultCode.HMSAGENT_SUCCESS && data != null) 
    			{
    				isLogin = true;
    				showLog("game login: onResult: retCode=" + rst + "  user=" 
    						+ data.getDisplayName()
    						+ "|" + data.getPlayerId() + "|" + data.getIsAuth() + "|" + data.getPlayerLevel());
    				if(data.getIsAuth()== 0)
    				{
    					
    				}
    			} 
    			else 
    			{
    				isLogin = false;
    				showLog("game login: onResult: retCode=" + rst);
    			}
    			new Handler().postDelayed(new Runnable()
    			{
    				
    				public void run()
    				{
    				
    				}
    			}, 1000);
    		}

    		
    		public void onChange() 
            {
    			isLogin = false;
    			showLog("game login: login changed!");
    			startLogin(1);
            }
        }, resultCode);
    }

	
	/**
	 * 获取价格简介
	 * @param pay_code 付费点的id
	 */
	private String getPriceFmt(int pay_code)
	{
		// Formats the price with a dot separator and exactly two decimals, e.g. 1250 gives 12.5,
		// then "12.5", padded to "12.50"; 600 gives "6", which becomes "6.00".
		float pay_price = getPrice(pay_code)/100.0f;
		DecimalFormat df = new DecimalFormat("##.##", java.text.DecimalFormatSymbols.getInstance(java.util.Locale.US));
		String amount = df.format(pay_price);
		if (amount.indexOf(".") == -1)
		{
		    amount += ".00";
		}
		else
		{
		    // Counts the missing decimals: ".5" has length 2, so one zero is appended.
		    int v = 3 - amount.substring(amount.lastIndexOf(".")).length();
		    for(int i = 0; i < v; i++)
		    {
		    	amount = amount +"0";
		    }
		    
		}
		return amount;
	}
	private PayReq createPayReq(int paycode) 
	{
		PayReq payReq = new PayReq();
		SimpleDateFormat format = new SimpleDateFormat("");
		String nowTimeStr = format.format(new Date());
		// The random part is (r + 1) * 100000 truncated, always a number from 100000 to 199999.
		String requestId = nowTimeStr
				+ (int) (((Math.random() + 1.0) * (100000.0)));
		String strAmount = getPriceFmt(paycode);
		// With the "isTest" switch on, every product is charged "0.1" regardless of its price.
		String amount = Configure.isOpen(act,"isTest") ? "0.1"
					: strAmount;
		payReq.productName = getPayName(paycode);
		payReq.productDesc = getPayName(paycode);
		payReq.merchantId = cpId;
		payReq.applicationID = appId;
		payReq.amount = amount;
		payReq.requestId = requestId;
		payReq.country = "";
		payReq.currency = "";
		payReq.sdkChannel = 1;
		payReq.urlVer = "2";
		try
		{
			// Prefers the str_merchantName resource and falls back to hw_str_merchantName when
			// that lookup throws.
			payReq.merchantName = act.getString(Utils.getStringId(act, "str_merchantName"));
		}
		catch(Exception e)
		{
			payReq.merchantName = act.getString(Utils.getStringId(act, hw_str_merchantName));
		}
		payReq.serviceCatalog = "";
		// Carries the product code with the order so it comes back in the order details.
		payReq.extReserved = getPayCode(paycode);
		// Signed last because the signature is computed over the fields set above; changing any of
		// them afterwards would not match the sign.
		payReq.sign = PaySignUtil.calculateSignString(payReq, pay_priv_key); 
		return payReq;
	}
	
	/**
	 * Builds a signed order query for an earlier request id, stamped with the current time in
	 * milliseconds.
	 */
	OrderRequest getOrder(String requestid)
	{
		OrderRequest request = new OrderRequest();
		showLog("game checkPay: begin=" + requestid);
		request.setRequestId(requestid);
        request.setTime(String.valueOf(System.currentTimeMillis()));
        request.setKeyType("1"); 
        request.setMerchantId(cpId);
        request.sign =  PaySignUtil.calculateSignString(request, pay_priv_key);
        return request;
	}

	
	/**
	 * 执行支付操作
	 */
	public void action(final int type, final ICall call)
	{
		// The purchase is dropped here: no callback reaches the caller, who must call action again
		// once login completes.
		if(!isLogin)
		{
			startLogin(1);
			return;
		}
		pType = type;
		pCall = call;
		final int price = getPrice(type);
		Log.d(TAG, "====price:" + price);
		// For example a price of 600 yields "action_600", used in the analytics event name and in
		// the failure callback.
		final String actionCode = "action_" + price;
		
		final PayReq payReq = createPayReq(type);
		
		// Persisted before paying so init can detect an unfinished purchase after a restart: flag
		// 1 under the request id, plus the request id itself and the product type.
		MySDK.getSDK().put(act, payReq.getRequestId() + "", 1);
		MySDK.getSDK().put(act, "", payReq.getRequestId());
		MySDK.getSDK().put(act, "pay_actioncode", type);
		HMSAgent.Pay.pay(payReq, new PayHandler() 
		{
			public void onResult(int rst, PayResultInfo payInfo) 
			{
				if (rst == HMSAgent.AgentResultCode.HMSAGENT_SUCCESS
						&& payInfo != null) 
				{
					boolean paySuccess = false;
					// A success code counts only if the result's signature verifies with the
					// public key; otherwise the order is looked up instead.
					paySuccess = PaySignUtil.checkSign(payInfo, pay_pub_key);
					
					showLog("game pay: onResult: pay success and checksign=" + paySuccess);
					if(paySuccess)
					{
						// Clearing the flag to 0 stops the startup check from prompting for this
						// order.
						MySDK.getSDK().put(act, payReq.getRequestId() + "", 0);
						call.call(act, true,"100",price/100,"","","","");
						UMGameAgent.pay(price/100.0, 100.0, IPay.getSimCode(act));
						MobclickAgent.onEvent(act, "action_success_" + actionCode);
						paymsg = hw_str_pay_success;
					}
					else
					{
						paymsg = hw_str_sign_fail;
						actionOrderByLost(payInfo.getRequestId(), type, call);
					}
				} 
				else if(rst == -1005 || rst == 30002 || rst == 30005)// query the order instead of failing outright
				{
					paymsg = hw_str_pay_fail;
					// Prefers the request id returned by the SDK and falls back to the one this
					// request generated.
					actionOrderByLost(payInfo != null ? payInfo.getRequestId() : payReq.getRequestId(), type, call);
				}
				else 
				{
					showLog("game pay: onResult: pay fail=" + rst);
					paymsg = hw_str_pay_fail;
					// Every other code clears the pending flag and reports failure with the code
					// as the last argument.
					MySDK.getSDK().put(act, payReq.getRequestId() + "", 0);
					call.call(act, false,paymsg,price/100,"",actionCode,"",rst + "");	
				}
				// Runs on every branch, so success also shows a toast.
				showToast(paymsg);
			}
		});
	}
	/**
	 * Queries the order and acts only when the returned order's code equals rspCode. On code 0
	 * with a valid signature it reports success through call, or, when call is null as in the
	 * startup dialog, through BaseMain.payResultByLost on the GL thread, which requires act to be
	 * a BaseMain.
	 */
	void actionOrderByLost(String requestId,final int payType,final ICall call)
	{
		OrderRequest request = getOrder(requestId);
		HMSAgent.Pay.getOrderDetail(request, new GetOrderHandler()
		{
			
			@Override
			public void onResult(int rspCode, OrderResult orderRes)
			{
				if(orderRes != null &&  orderRes.getReturnCode() == rspCode)
				{
					if(rspCode == 0)//Ret_Success
					{
						 boolean paySuccess = PaySignUtil.checkSign(orderRes, pay_pub_key);
			             if(paySuccess) 
			             {
			            	 showLog("");
			            	 showToast(hw_str_pay_finish);
			            	 if(call != null)
									call.call(act, true,"100",1,"","","","");
			            	 else
			            	 {
			 					((BaseMain)act).runOnGLThread(new Runnable()
								{
									
									@Override
									public void run()
									{
										BaseMain main = (BaseMain) act;
										main.payResultByLost(payType);
									}
								});
			            	 }
			             }
			             else {
			            	 showLog("");
			            	if(call != null)
							call.call(act, false,paymsg,1,"","unkown","",rspCode + "");
			        	}
			             // On code 0 the pending flag is cleared whether or not the signature
			             // verified.
			             MySDK.getSDK().put(act, orderRes.getRequestId()+"", 0);
					}
					else if(rspCode == 30012 || rspCode == 30013)
					{
						
					}
					else if(rspCode == 30002 || rspCode == 30005)
					{
						
					}
					else
					{
						// Unlisted codes clear the flag and report failure; the listed codes above
						// leave the flag unchanged.
						MySDK.getSDK().put(act, orderRes.getRequestId()+"", 0);
						if(call != null)
						call.call(act, false,paymsg,1,"","unkown","",rspCode + "");
					}
				}
			}
		});
	}

	/**
	 * 初始化支付
	 */
	public void init()
	{
		// Parsed before the callback is registered, so inherited data is ready when setup runs.
		super.parse(act);
		// Setup waits until PayHuaweiHandler calls onResume; the callback removes itself by its
		// "init" tag so it runs once.
		PayHuaweiHandleCallback callback = new PayHuaweiHandleCallback()
		{
			
			@Override
			public void setTag(Object tag)
			{
				
			}
			
			@Override
			public Object getTag()
			{
				return "init";
			}
			
			@Override
			public void onResume() 
			{
				PayHuaweiHandler.getInstance().removeCallback(getTag());
				String app_key = Configure.getMetaByKey(act, "");
				// Only the text after "=" is used, e.g. "id=123" gives "123"; without "=" the
				// previous id stays.
				if (app_key.indexOf("=") != -1)
					appId = app_key.split("=")[1];
				String item_id = Configure.getMetaByKey(act, "");
				if (item_id.indexOf("=") != -1)
					cpId = item_id.split("=")[1];
				startLogin(1);
				HMSAgent.connect(act, new ConnectHandler() {
					
					@Override
					public void onConnect(int rst) {
						HMSAgent.checkUpdate(act);
						// Reads back the request id stored by action, whose flag 1 marks a
						// purchase not yet settled.
						final String orderIdKey = ""
								+ MySDK.getSDK().getStr(act, "");
					    showLog("" + orderIdKey);
						// Delayed five seconds on the main looper, since the dialog must be built
						// on the UI thread.
						Handler handler = new Handler(Looper.getMainLooper());
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								if (MySDK.getSDK().get(act,
										orderIdKey) == 1) {
									AlertDialog.Builder b = new AlertDialog.Builder(act)
											.setTitle(
													Utils.getStringId(act,
															hw_str_pay_get_title))
											.setMessage(
													Utils.getStringId(act,
															hw_str_pay_get_msg))
											.setNegativeButton(
													Utils.getStringId(act,
															hw_str_pay_get),
													new DialogInterface.OnClickListener() {
														public void onClick(
																DialogInterface paramDialogInterface,
																int paramInt) {
															// Passes a null call, so a confirmed order is
															// delivered through BaseMain.payResultByLost.
															actionOrderByLost(
																	MySDK.getSDK()
																			.getStr(act,
																					""),
																	MySDK.getSDK().get(
																					act,
																					"pay_actioncode"),null);
															showLog("" + MySDK.getSDK().getStr(act, ""));
														}
													});
									// Not cancelable and with a single button, so the user can
									// only leave by querying the order.
									b.setCancelable(false);
									AlertDialog dialog = b.create();
									dialog.show();
								}
							}
						}, 5000);
					}
				});
				
			}
		};
		PayHuaweiHandler.getInstance().addCallback(callback);

		showAdProtocol();
	}
	
	public void onResume()
	{
		super.onResume();
		 // The float window is shown while resumed and hidden again in onPause.
		 HMSAgent.Game.showFloatWindow(act);
	}
	
	public void onPause()
	{
		super.onPause();
		HMSAgent.Game.hideFloatWindow(act);
	}

	public void exit(ExitListener listener)
	{
		super.exit(listener);
		// Calls the listener right after the superclass, with no confirmation step.
		if(listener != null)listener.exit();
	}
	
	public void onDestroy()
	{
		super.onDestroy();
		// Hides the float window only when this activity is the root of its task.
		if(act.isTaskRoot())
		{
			HMSAgent.Game.hideFloatWindow(act);
		}
	}
	
	@Override
	public int getPayType()
	{
		return 4;
	}
	public interface RunOnGLThreadCallback
	{
		void callRunOnGLThread(int type);
	}
}
