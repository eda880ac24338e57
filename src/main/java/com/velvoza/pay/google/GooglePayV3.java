/*
 * Wraps the in-app billing helper as a process-wide singleton and turns its asynchronous results
 * into calls on one GooglePayV3Listener. init creates the helper and starts setup; once setup
 * succeeds, it reports success and queries the inventory, consuming every owned purchase. pay
 * starts a purchase flow whose outcome arrives only after the hosting activity forwards its result
 * through handleActivityResult. Before init, or after destroy, the helper is null, and pay,
 * updateSkuDetails and handleActivityResult do nothing and return false where they return a value.
 */
package com.velvoza.pay.google;

import android.app.Activity;
import android.content.Intent;

import com.velvoza.log.LogOut;
import com.velvoza.pay.google.v3.IabHelper;
import com.velvoza.pay.google.v3.IabResult;
import com.velvoza.pay.google.v3.Inventory;
import com.velvoza.pay.google.v3.Purchase;
import com.velvoza.pay.google.v3.SkuDetails;

import java.util.List;
import java.util.Map;

public class GooglePayV3 {
    private static GooglePayV3 mInstance = null;
    /**
     * Static helper shared by all callers; it is null before init and after destroy, which the
     * public methods check.
     */
    private static IabHelper mHelper = null;
    private final static String TAG = GooglePayV3.class.getSimpleName();
    
	/**
	 * Creates the instance on the first call and returns the same one afterwards.
	 */
	public static GooglePayV3 getInstance() {
		LogOut.debug(TAG, "getInstance() start");
		if( mInstance == null ) {
			LogOut.debug(TAG, "getInstance() create instance");
			mInstance = new GooglePayV3();
		}
		LogOut.debug(TAG, "getInstance() end");
		return mInstance;
	}
    
	private GooglePayV3() {
		LogOut.debug(TAG, "GooglePayV3() start");
		LogOut.debug(TAG, "GooglePayV3() end");
	}
	
	/**
	 * Returns the activity given to init, or null before init.
	 */
	public Activity getParent() {
		LogOut.debug(TAG, "getParent() start");
		LogOut.debug(TAG, "getParent() end");
		return mParent;
	}
	
    /**
     * When Google Pay send callback type, it will use
     * this callback type to send callback.
     */
    public interface GooglePayV3Listener {
    	void onInitSuccess();
    	void onInitFailed();
    	void onPaySuccess( String strSKU, String strOrderID );
    	void onPayFailed();
    	void onPayCancel();
    	void onUpdateSkuDetailsSuccess(Map<String, SkuDetails> mapSkuDetails);
    	void onUpdateSkuDetailsFailed();
    	void onUninit();
    }
    
    /**
     * Receives every callback below; it is replaced by init and by setListener, and each callback
     * checks it for null.
     */
    private GooglePayV3Listener mListener = null;
    private Activity mParent = null;
    
    /**
     * A true result means only that setup was started; whether billing is available arrives later
     * through onInitSuccess or onInitFailed. Any exception while creating the helper returns
     * false.
     */
    public boolean init( GooglePayV3Listener listener,
    					 Activity parent, 
				   		 String strPublicKey,
				   		 boolean bLogOut ) {
    	LogOut.debug(TAG, "init() start");
    	boolean bRet = false;
    	try {
    		mListener = listener;
    		mParent = parent;
			// Create the helper, passing it our context and the public key to
			// verify signatures with
			mHelper = new IabHelper(mParent, strPublicKey);
			
			// enable debug logging (for a production application, you should set
			// this to false).
			mHelper.enableDebugLogging(bLogOut);
			
			// Start setup. This is asynchronous, and the specified listener
			// will be called once setup completes.
			mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			   public void onIabSetupFinished(IabResult result) {
			      // IAB is fully set up. Now, let's get an inventory of stuff we own.
			      if ( !result.isSuccess()) {
			          if( mListener != null ) {
			          	  mListener.onInitFailed();
			          }
			      } else {
			    	  if( mListener != null ) {
			    		  mListener.onInitSuccess();
			    	  }
			    	  
			    	  // Runs only after a successful setup; the owned purchases are consumed in
			    	  // mGotInventoryListener, and an exception here is only printed.
			    	  try {
				    	  mHelper.queryInventoryAsync(mGotInventoryListener);
			    	  } catch (Exception e) {
			    		  e.printStackTrace();
			    	  }
			      }
			   }
			   
			   // Forwards helper cleanup to the listener as onUninit.
			   public void onIabCleanupFinished() {
				   if( mListener != null ) {
					   mListener.onUninit();
				   }
			   }
			});    
			
			bRet = true;
    	} catch( Exception e ) {
    		e.printStackTrace();
    	}
    	LogOut.debug(TAG, "init() end");
		return bRet;
    }
    
    /**
     * Releases the billing connection; afterwards init must run again before pay or the queries do
     * anything.
     */
    public void destroy() {
    	LogOut.debug(TAG, "destroy() start");
    	if( mHelper != null ) {
    		mHelper.dispose();
    	}
    	mHelper = null;
    	LogOut.debug(TAG, "destroy() end");
    }
 
    /**
     * Call from the activity's onActivityResult. True means the helper took the result as its
     * purchase reply; false means no helper, an exception, or a result for some other request.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
    	LogOut.debug(TAG, "handleActivityResult() start");
    	boolean bRet = false;
    	if( mHelper != null ) {
	    	try {
	    		bRet = mHelper.handleActivityResult(
	    				requestCode, resultCode, data);
	    	} catch( Exception e ) {
	    		e.printStackTrace();
	    	}
    	}
    	LogOut.debug(TAG, "handleActivityResult() end");
    	return bRet;
    }
    
    /**
     * Returns true once the flow is launched, not when the item is paid for; the outcome comes
     * through mPurchaseFinishedListener. The developer payload is an empty string.
     */
    public boolean pay( String strItem, int nRequestCode ) {
    	LogOut.debug(TAG, "pay() start");
    	boolean bRet = false;
    	if( mHelper != null ) {
	    	try {
		    	mHelper.launchPurchaseFlow(mParent, strItem, nRequestCode, 
		   			 mPurchaseFinishedListener, "");
	    		bRet = true;
	    	} catch( Exception e ) {
	    		e.printStackTrace();
	    	}
        }
        LogOut.debug(TAG, "pay() end");
    	return bRet;
    }
    
    /**
     * Lets a caller swap the listener without running init again.
     */
    public void setListener( GooglePayV3Listener listener ) {
    	LogOut.debug(TAG, "setListener() start");
    	mListener = listener;
    	LogOut.debug(TAG, "setListener() end");
    }
    
    /**
     * Results arrive asynchronously through mQuerySkuDetailsFinishedListener.
     */
    public void updateSkuDetails(List<String> listSkuID) {
    	LogOut.debug(TAG, "updateSkuDetails() start");
        if( mHelper != null ) {
        	try {
        		mHelper.querySkuDetailsAsync(listSkuID, mQuerySkuDetailsFinishedListener);
        	}catch( Exception e ) {
        		e.printStackTrace();
        	}
        }
        LogOut.debug(TAG, "updateSkuDetails() end");
    }

    // Listener that's called when we finish querying the items and subscriptions we own;
    // every owned purchase is consumed.
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
           // On failure nothing is consumed or reported.
           if( !result.isFailure() ) {
        	   List<Purchase> listPurchase = 
        			   inventory.getAllPurchases();
        	   if( listPurchase != null ) {
	        	   int nSize = listPurchase.size();
	        	   for( int i=0; i<nSize; ++i ) {
	        		   Purchase purchase = listPurchase.get(i);
	        		   // Each owned purchase is consumed, which makes it purchasable again; no
	        		   // listener call is made for these.
	        		   mHelper.consumeAsync(purchase, mConsumeFinishedListener);
	        	   }
        	   }
           }    
        }
     };
     
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
           // Checked before isFailure so that a cancelled purchase reaches onPayCancel rather than
           // the generic failure branch.
           if( result.getResponse() == -1005 ) {
        	   // cancel purchase
        	   if( mListener != null ) {
        		   mListener.onPayCancel();
        	   }
           }
           else if( result.isFailure() ) {
        	   if( mListener != null ) {
        		   mListener.onPayFailed();
        	   }
           }
           else if (!_verifyDeveloperPayload(purchase)) {
			   if( mListener != null ) {
				   mListener.onPayFailed();
			   }
           }   
           else {
        	   // Consumption is started but not awaited, so onPaySuccess fires before it
        	   // completes.
        	   mHelper.consumeAsync(purchase, mConsumeFinishedListener);
        	   if( mListener != null ) {
        		   mListener.onPaySuccess(
        				   purchase.getSku(), purchase.getOrderId() );
        	   }
           }
        }
     };
     
     private boolean _verifyDeveloperPayload(Purchase p) {
    	LogOut.debug(TAG, "_verifyDeveloperPayload() start");
         LogOut.debug(TAG, "_verifyDeveloperPayload() end");
         return true;
     }
     
     IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new 
         IabHelper.OnConsumeFinishedListener() {
            public void onConsumeFinished(Purchase purchase, IabResult result) {
               if( result.isSuccess() ) {
               }
            }
         };
    IabHelper.QuerySkuDetailsFinishedListener mQuerySkuDetailsFinishedListener = new
    		IabHelper.QuerySkuDetailsFinishedListener() {
    	@Override
    	public void onQuerySkuDetailsFinished(IabResult result, Inventory inv) {
    		// Only an OK response passes details on; the map holds every SKU the inventory knows,
    		// keyed by SKU ID.
    		if( result.getResponse() == IabHelper.BILLING_RESPONSE_RESULT_OK ) {
    			Map<String, SkuDetails> mapSkuDetails = 
    					inv.getAllSkuDetails();
    		
		        if( mListener != null ) {
		       	    mListener.onUpdateSkuDetailsSuccess(mapSkuDetails);
		       }
    		}
    		else {
    			if( mListener != null ) {
    				mListener.onUpdateSkuDetailsFailed();
    			}
    		}
    	}
    };
}
