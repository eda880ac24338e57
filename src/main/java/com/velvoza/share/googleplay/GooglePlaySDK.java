/*
 * Wraps Google Play Games sign-in and achievement unlocking behind one lazily created instance.
 * init builds a GameHelper for the given activity and registers a listener that turns sign-in
 * outcomes into calls on the stored callback, passing the current player's ID on success. The
 * hosting activity then forwards its onStart, onStop and onActivityResult to the matching methods
 * here. signIn, signOut and updateAchievement act through the same helper. The lifecycle, sign-in
 * and achievement methods do nothing, returning false or quietly, until init has run with a
 * non-null activity.
 */
package com.velvoza.share.googleplay;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.velvoza.log.LogOut;

public class GooglePlaySDK
{
	/***********************************************************************************************
	 Const Values
	 ***********************************************************************************************/
	private static final String TAG = GooglePlaySDK.class.getSimpleName();

	///////////////////////////////////////
	// 콜백함수
	///////////////////////////////////////
	private GooglePlaySDKCallback					mCallback = null;
	/**
	 * Implemented by the caller of init. onLoginSuccess gets the signed-in player's ID, and
	 * onLoginFailed gets no detail about why sign-in failed.
	 */
	public interface GooglePlaySDKCallback {
		public void onLoginSuccess(String playerID);
		public void onLoginFailed();
	}

	/***********************************************************************************************
	 Static Values
	 ***********************************************************************************************/
	// 싱글톤
	private static GooglePlaySDK mInstance = null;

	// Google Play 헬퍼
	private static       GameHelper mHelper = null;

	/***********************************************************************************************
	 getInstance
	 ***********************************************************************************************/
	public static GooglePlaySDK getInstance() {
		LogOut.debug(TAG, "getInstance() start");

		// Created on the first call and then reused, so every caller shares the same callback and
		// helper.
		if(mInstance == null) {
			LogOut.debug(TAG, "getInstance() create instance");
			GooglePlaySDK.mInstance = new GooglePlaySDK();
		}

		LogOut.debug(TAG, "getInstance() end");

		return GooglePlaySDK.mInstance;
	}

	/***********************************************************************************************
	 constructor
	 ***********************************************************************************************/
	private GooglePlaySDK() {
		LogOut.debug(TAG, "GooglePlaySDK() start");
		LogOut.debug(TAG, "GooglePlaySDK() end");
	}

	/***********************************************************************************************
	 init
	 ***********************************************************************************************/
	public boolean init(Activity parent, GooglePlaySDKCallback callback) {
		LogOut.debug(TAG, "init() start");

		// Stays false when parent is null or when building or setting up the helper throws. In the
		// null case the callback is not stored either.
		boolean result = false;

		if(parent != null)
		{
			try
			{
				// A new helper is built on each init, so a second init drops the reference to the
				// earlier helper and its listener.
				mHelper = new GameHelper(parent, GameHelper.CLIENT_GAMES);
				mHelper.enableDebugLog(false);

				mHelper.setup(new GameHelper.GameHelperListener() {

					@Override
					public void onSignInFailed()
					{
						// No failure reason is passed on. With no callback stored, the failure is
						// ignored.
						if(mCallback != null)
						{
							// 로그인 실패
							mCallback.onLoginFailed();
						}
					}

					@Override
					public void onSignInSucceeded()
					{
						if(mCallback != null)
						{
							// 플레이어 정보 얻어옴
							GoogleApiClient googleApiClient = mHelper.getApiClient();
							// The player is read from the helper's API client only after sign-in
							// has succeeded, and only when a callback exists to receive the ID.
							Player          player          = Games.Players.getCurrentPlayer(googleApiClient);
							String          playerID        = player.getPlayerId();

							// 로그인 성공
							mCallback.onLoginSuccess(playerID);
						}
					}
				});

				result = true;
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}

			// Assigned after setup, even when setup threw, so a failed init still replaces the
			// callback. The listener above reads this field at call time rather than capturing the
			// argument.
			this.mCallback  = callback;
		}

		LogOut.debug(TAG, "init() end");

		return result;
	}

	/***********************************************************************************************
	 onStart
	 ***********************************************************************************************/
	public void onStart(Activity activity) {
		LogOut.debug(TAG, "onStart() start");

		try
		{
			// Skipped until init has built a helper. Exceptions from forwarding are printed and
			// swallowed, so the activity's lifecycle call never fails here.
			if (mHelper != null)
			{
				mHelper.onStart(activity);
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}

		LogOut.debug(TAG, "onStart() end");
	}

	/***********************************************************************************************
	 onStop
	 ***********************************************************************************************/
	public void onStop() {
		LogOut.debug(TAG, "onStop() start");

		try
		{
			if (mHelper != null)
			{
				mHelper.onStop();
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}

		LogOut.debug(TAG, "onStop() end");
	}

	/***********************************************************************************************
	 onActivityResult
	 ***********************************************************************************************/
	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
		LogOut.debug(TAG, "onActivityResult() start");

		try
		{

			// The request code, response code and intent are passed on unchanged. Without a helper
			// the result is dropped.
			if (mHelper != null)
			{
				mHelper.onActivityResult(requestCode, responseCode, intent);
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}

		LogOut.debug(TAG, "onActivityResult() end");
	}

	/***********************************************************************************************
	 signIn
	 ***********************************************************************************************/
	public boolean signIn() {
		LogOut.debug(TAG, "signIn() start");

		// True means only that the sign-in request was issued. Whether sign-in succeeded arrives
		// later through the listener set up in init.
		boolean result = false;

		try
		{
			if (mHelper != null)
			{
				// 로그인
				mHelper.beginUserInitiatedSignIn();

				result = true;
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			result = false;
		}

		LogOut.debug(TAG, "signIn() end");

		return result;
	}

	/***********************************************************************************************
	 signOut
	 ***********************************************************************************************/
	public boolean signOut() {
		LogOut.debug(TAG, "signOut() start");

		// True once signOut was called on the helper. False when there is no helper or the call
		// threw.
		boolean result = false;

		try
		{
			if (mHelper != null)
			{
				// signOut
				mHelper.signOut();

				result = true;
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			result = false;
		}

		LogOut.debug(TAG, "signOut() end");

		return result;
	}

	/***********************************************************************************************
	 updateAchievement
	 ***********************************************************************************************/
	public boolean updateAchievement(String achievementID) {
		LogOut.debug(TAG, "updateAchievement() start");

		boolean result = false;

		if (mHelper != null)
		{
			// google play client 얻어옴
			GoogleApiClient googleApiClient = mHelper.getApiClient();

			// The unlock is skipped when nobody is signed in, but the method still returns true
			// whenever a helper exists, so true does not confirm the unlock. Unlike the other
			// helper calls, exceptions here are not caught and reach the caller.
			if (mHelper.isSignedIn())
			{
				// 업적 완료
				Games.Achievements.unlock(googleApiClient, achievementID);
			}

			result = true;
		}

		LogOut.debug(TAG, "updateAchievement() end");

		return result;
	}

}
