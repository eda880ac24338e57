/*
 * Wraps the Facebook SDK's active Session as a singleton bound to one activity. init reuses or
 * creates the active session, and openSession logs in and reports through a
 * FacebookSDKOpenCallback. feed, invite, connect and getUserInfo show dialogs or send Graph
 * requests whose results reach a FacebookSDKProcessCallback. Each callback is a single field, so
 * every new call replaces the one a pending dialog or request will report to. The hosting activity
 * must call init first and forward onResume, onActivityResult and onSaveInstanceState, and
 * onResume also captures a request ID from a deep-link launch.
 */
package com.velvoza.share.facebook;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.AppEventsLogger;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.facebook.widget.WebDialog;
import com.velvoza.log.LogOut;

public class FacebookSDK {
	/**
	 * Created lazily by getInstance; the state below lives for the whole process.
	 */
	private static FacebookSDK mInstance = null;
	private Activity mParent = null;
    private final static String TAG = FacebookSDK.class.getSimpleName();
	/**
	 * Set by openSession and used by mSessionStatusCallback.
	 */
	private FacebookSDKOpenCallback mOpenCallback = null;
	/**
	 * Shared by feed, invite, connect and getUserInfo; the latest call wins.
	 */
	private FacebookSDKProcessCallback mProcessCallback = null;
	/**
	 * Once true, onResume stops parsing the launch intent, so only the first deep link is
	 * captured.
	 */
	private boolean mGameLaunchedFromDeepLinking = false;
	/**
	 * Last request ID from the deep-link URI; null until onResume finds one.
	 */
	private String mFbGraphRequestIDForSendingUser = null;
	
	public static FacebookSDK getInstance() {
		LogOut.debug(TAG, "getInstance() start");
		if( mInstance == null ) {
			LogOut.debug(TAG, "getInstance() create instance");
			mInstance = new FacebookSDK();
		}
		LogOut.debug(TAG, "getInstance() end");
		return mInstance;
	}
	
	private FacebookSDK() {
		LogOut.debug(TAG, "FacebookSDK() start");
		LogOut.debug(TAG, "FacebookSDK() end");
	}
	
	/**
     * 	When Facebook finishes the process of oauth, this
     * 	callback will be called.
     */
    public interface FacebookSDKOpenCallback {
		void onOpenSuccess();
		void onOpenFailed();
    }
    
    public interface FacebookSDKProcessCallback {
    	void onFeedSuccess( String strPostID );
    	void onFeedFailed();
    	void onFeedCancel();
    	void onInviteSuccess( String strRequestID );
    	void onInviteFailed();
    	void onInviteCancel();
    	void onGetUserInfo( String strID, String strName );
    }

    /**
     * Reports only opened or closed states: nothing happens while the session is still opening,
     * and a closed session reports failure.
     */
    private Session.StatusCallback mSessionStatusCallback = new 
		   Session.StatusCallback() {
		@Override
		public void call(Session session, SessionState state, Exception exception) {
			if( mOpenCallback != null ) {
				if( session.isOpened() || session.isClosed() ) {
					if( session.getState().isOpened() ) {
						mOpenCallback.onOpenSuccess();
					}
					else {
						mOpenCallback.onOpenFailed();
					}
				}
			}
		}
	};
	
	/**
	 * Returns false when the parent or app ID is null; otherwise it keeps the parent and returns
	 * true. An already active session is reused as it is.
	 */
	public boolean init( Activity parent, String strAppID, Bundle bundleState ) {
		LogOut.debug(TAG, "init() start");
		boolean bRet = false;
		if( parent != null && strAppID != null ) {
			mParent = parent;
			
			Session.StatusCallback statusCallback = new Session.StatusCallback() {
				@Override
				public void call(Session session, SessionState state, Exception exception) {
				}
			};
			
			// The SDK holds one active session for the process; a new one is created only when
			// none exists.
			Session session = Session.getActiveSession();
			if (session == null) {
			    session = new Session(parent);
			    Session.setActiveSession(session);
			    // A cached token was found, so the session is opened from it; the empty callback
			    // means this result is not reported.
			    if ( session.getState().equals(SessionState.CREATED_TOKEN_LOADED) ) {
			    	session.openForRead( new Session.OpenRequest(parent).setCallback(statusCallback) );
			    }
			}
			bRet = true;
		}
		LogOut.debug(TAG, "init() start");
		return bRet;
	}

	/**
	 * Call from the activity's onResume; any exception while parsing the intent is printed and
	 * ignored.
	 */
	public void onResume() {
		LogOut.debug(TAG, "onResume() start");
		if( !mGameLaunchedFromDeepLinking ) {
			try {
				Intent intent = mParent.getIntent();
				if( intent != null ) {
					Uri target_uri = intent.getData();
					if( target_uri != null ) {
						String request_ids = target_uri.getQueryParameter("request_ids");
						if( request_ids != null ) { 
							// The last ID in the comma-separated list is kept; for example,
							// "111,222" yields "222".
							String[] request_ids_list = request_ids.split(",");
							String friend_request_id = request_ids_list[request_ids_list.length - 1];
							if( friend_request_id != null ) {
								mFbGraphRequestIDForSendingUser = friend_request_id;
								mGameLaunchedFromDeepLinking = true;
							}
						}
					}
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		LogOut.debug(TAG, "onResume() end");
	}
	
	/**
	 * Assumes an active session exists, as init arranges; it finishes a login started by
	 * openSession.
	 */
	public void onActivityResult( int requestCode, int resultCode, Intent data ) {
		LogOut.debug(TAG, "onActivityResult() start");
	    Session.getActiveSession().onActivityResult(mParent, requestCode, resultCode, data);
	    LogOut.debug(TAG, "onActivityResult() end");
	}
	
	/**
	 * Call from the activity's onSaveInstanceState.
	 */
	public void onSaveInstanceState( Bundle outState ) {
		LogOut.debug(TAG, "onSaveInstanceState() start");
		Session session = Session.getActiveSession();
		Session.saveSession(session, outState);
		LogOut.debug(TAG, "onSaveInstanceState() end");
	}
	
	/**
	 * Closes the session and deletes its cached token. The closed session stays active, so the
	 * next openSession takes the closed branch and shows the login UI.
	 */
	public void clearInfo() {
		LogOut.debug(TAG, "clearInfo() start");
		Session session = Session.getActiveSession();
		if( session != null ) {
			session.closeAndClearTokenInformation();
		}
        LogOut.debug(TAG, "clearInfo() end");
	}
	
	/**
	 * With no active session, as before init, nothing happens and the callback is never called.
	 */
	public void openSession( FacebookSDKOpenCallback opencallback ) {
		LogOut.debug(TAG, "openSession() start");
		mOpenCallback = opencallback;
		Session session = Session.getActiveSession();
		if( session != null ) {
			// Already open: success is reported at once, synchronously.
			if (session.isOpened()) {
				if( mOpenCallback != null ) {
				    mOpenCallback.onOpenSuccess();
				}
		    } 
			else if( session.isClosed() ) {
		    	// A closed session cannot be reopened, so a new one is opened with the login UI
		    	// allowed and made the active session.
		    	Session.setActiveSession(
		    			Session.openActiveSession(mParent, true, mSessionStatusCallback));
		    }
			else {
		        // A newly created session is opened for read; the result arrives through
		        // mSessionStatusCallback.
		        session.openForRead(new Session.OpenRequest(mParent)
		        .setCallback(mSessionStatusCallback));
		    }
		}
        LogOut.debug(TAG, "openSession() end");
	}
	
	/**
	 * Posts through a feed dialog on the active session; results go to processCallback, which also
	 * becomes the shared callback.
	 */
	public void feed(String name, String caption, String description,
					 String link, String picture, FacebookSDKProcessCallback processCallback) {
        LogOut.debug(TAG, "feed() start");
		Bundle params = new Bundle();
		params.putString("name", name);
		params.putString("caption", caption);
		params.putString("description", description);
		params.putString("link", link);
		params.putString("picture", picture);

	    mProcessCallback = processCallback;
	    WebDialog feedDialog = (
	        new WebDialog.FeedDialogBuilder(mParent,
	            Session.getActiveSession(),
	            params))
	        .setOnCompleteListener(new WebDialog.OnCompleteListener() {
	            @Override
	            public void onComplete(Bundle values, FacebookException error) {
	            	// With no callback, the dialog result is dropped.
	            	if( mProcessCallback != null ) {
		            	if (error == null) {
		            		// When the story is posted, echo the success and the post Id.
		            		final String postId = values.getString("post_id");
		            		if (postId != null) {
		            			mProcessCallback.onFeedSuccess(postId);
		            		} else {
		            			// User clicked the Cancel button
		            			mProcessCallback.onFeedCancel();
		            		}
		            	} else if (error instanceof FacebookOperationCanceledException) {
		            		// User clicked the "x" button
		            		mProcessCallback.onFeedCancel();
		            	} else {
		            		// Generic, ex: network error
		            		mProcessCallback.onFeedFailed();
		            	}
	            	}
	            }
	        })
	        .build();
	    // Returns right after showing the dialog; results arrive later through the listener.
	    feedDialog.show();
        LogOut.debug(TAG, "feed() end");
	}

	/**
	 * Connect Facebook application. That can return facebook id and facebook name
	 * for specific user. If we have facebook id for user, that will be cool.
	 * 
	 * @param processCallback
	 */
	public void connect( FacebookSDKProcessCallback processCallback ) {
		// Asks for the signed-in user's ID and name. A null user and a missing active session both
		// yield onGetUserInfo(null, null); the missing-session case reports synchronously, before
		// this method returns.
		LogOut.debug(TAG, "connect() start");
		mProcessCallback = processCallback;
		Session currentSession = Session.getActiveSession();
		if( currentSession != null ) {
		    Request.newMeRequest(currentSession,
		    	new Request.GraphUserCallback() {
		            @Override
		            public void onCompleted(GraphUser user, Response response) {
		            	if( user != null ) {
		            		String strID	= user.getId();
		            		String strName  = user.getName();
		            		if( mProcessCallback != null ) {
		            			mProcessCallback.onGetUserInfo(strID, strName);
		            		}
		            	}
		            	else {
		            		if( mProcessCallback != null ) {
		            			mProcessCallback.onGetUserInfo(null, null);
		            		}
		            	}
		            }
		    	}
		    ).executeAsync();
		}
		else {
			if( mProcessCallback != null ) {
				mProcessCallback.onGetUserInfo(null, null);
			}
		}
		
        LogOut.debug(TAG, "connect() end");
	}
	
	/**
	 * Opens the request dialog to invite Facebook friends who don't use the app yet.
	 * @param strMsg
	 * @param processCallback
	 */
	public void invite(String strMsg, FacebookSDKProcessCallback processCallback) {
        // Success needs a "request" value in the result; a null one counts as failure, and
        // cancellation is told apart from other errors.
        LogOut.debug(TAG, "invite() start");
	    Bundle params = new Bundle();
	    params.putString("message", strMsg);
	    params.putString("filters", "app_non_users");

	    mProcessCallback = processCallback;
	    WebDialog requestsDialog = (
	        new WebDialog.RequestsDialogBuilder(mParent,
	            Session.getActiveSession(),
	            params))
	            .setOnCompleteListener(new WebDialog.OnCompleteListener() {
					@Override
					public void onComplete(Bundle values, FacebookException error) {
						if( mProcessCallback != null ) {
							if( error != null ) {
								if( error instanceof FacebookOperationCanceledException ) {
									mProcessCallback.onInviteCancel();
								}
								else {
									mProcessCallback.onInviteFailed();
								}
							}
							else {
								String strRequest = values.getString("request");
								if( strRequest != null ) {
									mProcessCallback.onInviteSuccess(strRequest);
								}
								else {
									mProcessCallback.onInviteFailed();
								}
							}
						}
					}
	            })
	            .build();
	            requestsDialog.show();
        LogOut.debug(TAG, "invite() end");
	}
	
	/**
	 * Unlike connect, takes no callback and reports to whichever process callback an earlier call
	 * set; a null user produces no callback at all.
	 */
	public void getUserInfo() {
		Session currentSession = Session.getActiveSession();
	    Request r = Request.newMeRequest(currentSession,
	    	new Request.GraphUserCallback() {
	            @Override
	            public void onCompleted(GraphUser user, Response response) {
	            	if( user != null ) {
	            		String strID	= user.getId();
	            		String strName  = user.getName();
	            		if( mProcessCallback != null ) {
	            			mProcessCallback.onGetUserInfo(strID, strName);
	            		}
	            	}
	            }
	    });
	    r.executeAsync();
	}
	
	/**
	 * The ID captured by onResume from a deep link, or null if none was seen.
	 */
	public String getFbGraphRequestIDForSendingUser() {
        LogOut.debug(TAG, "getFbGraphRequestIDForSendingUser() start");
        LogOut.debug(TAG, "getFbGraphRequestIDForSendingUser() end");
		return mFbGraphRequestIDForSendingUser;
	}
	
	/**
	 * Logs a purchase app event with the amount as its value; returns false before init sets the
	 * parent.
	 */
	public boolean updateMoneyEvent( double amount ) {
		LogOut.debug(TAG, "updateMoneyEvent() start");
		boolean bRet = false;
		if( mParent != null ) {
			AppEventsLogger logger = AppEventsLogger.newLogger(mParent);
			logger.logEvent("fb_mobile_purchase", 
					amount);
			bRet = true;
		}
		LogOut.debug(TAG, "updateMoneyEvent() end");
		return bRet;
	}
	
	/**
	 * Same as updateMoneyEvent, but logs a level app event with the level as its value.
	 */
	public boolean updateLevelEvent( int level ) {
		LogOut.debug(TAG, "updateLevelEvent() start");
		boolean bRet = false;
		if( mParent != null ) {
			AppEventsLogger logger = AppEventsLogger.newLogger(mParent);
			logger.logEvent("fb_mobile_level_achieved", 
					level);
			bRet = true;
		}
		LogOut.debug(TAG, "updateLevelEvent() end");
		return bRet;
	}
}
