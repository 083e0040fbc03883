/*
 * Tracks two flags, Wi-Fi enabled and default network available, and reports their sum to the JS
 * side whenever either changes. onCreate seeds both flags from the given intent and
 * ConnectivityManager. On API 24 and later it registers a default-network callback; on older
 * releases it reads the active network once. It then sends a first report and builds the two
 * receivers. The connectivity receiver re-reads or re-registers on each broadcast, and the Wi-Fi
 * receiver maps the broadcast state onto wifiOn. The single instance from getInstance holds the
 * flags that the receivers and callbacks share.
 */
package com.rallevex.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;

import com.rallevex.JSReflection;

public class NetStateListener
{

    private String Tag = "NetStateListener";
    /**
     * g4On is true while any default network is up, including Wi-Fi, so both flags can be true
     * together.
     */
    private boolean wifiOn = false;
    private boolean g4On = false;

    public BroadcastReceiver wifiStateReceiver;
    public BroadcastReceiver connectivityReceiver;
    /**
     * Kept so that the next registration can unregister it first.
     */
    private ConnectivityManager.NetworkCallback networkCallback;

    // Reports 1 for wifi, 2 for mobile data, 3 for both
    void checkNetWorkState()
    {
        // With Wi-Fi on and a default network up, net is 1 + 2 = 3 and is sent as "3"; with both
        // off it sends "0".
        int net = 0;
        if(wifiOn)
        {
            net = 1;
        }
        if(g4On)
        {
            net += 2;
        }

        JSReflection.notifyNetworkState(net+"");
    }
	
	private static NetStateListener stateListener;
	
	public static NetStateListener getInstance()
	{
		if(stateListener == null)
		{
			stateListener = new NetStateListener();
		}
		return stateListener;
	}
	
	void init_connectivityReceiver()
	{
		connectivityReceiver = new BroadcastReceiver() 
		{    
			@Override
			public void onReceive(Context context, Intent intent)
			{
				ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				
				if (Build.VERSION.SDK_INT >= 24)
				{
					// The callback registered before is replaced, so one callback stays.
					if (networkCallback != null) cm.unregisterNetworkCallback(networkCallback);
					// On registration the system calls onAvailable at once if a default network
					// exists, so each broadcast soon yields a fresh report.
					cm.registerDefaultNetworkCallback(networkCallback = new ConnectivityManager.NetworkCallback() {
						@Override
						public void onAvailable(Network network)
						{
							// A default network became available
							Log.d(Tag, "4g on 1");
							g4On = true;
							checkNetWorkState();
						}

						@Override
						public void onLost(Network network)
						{
							// The default network was lost
							Log.d(Tag, "4g off 1");
							g4On = false;
							checkNetWorkState();
						}
					});
				}
				else
				{
					// This path reads the state synchronously, so the report below already carries
					// the new value.
					NetworkInfo info = cm.getActiveNetworkInfo();
					boolean isConnected = (info!=null && info.isConnectedOrConnecting());
					if (isConnected)
					{
						Log.d(Tag, "4g on 2");
						g4On = true;
					}
					else
					{
						Log.d(Tag, "4g off 2");
						g4On = false;
					}
				}
				
				
				// On API 24+ the callback reports asynchronously. This call therefore sends the
				// g4On value from before the callback runs, and the callback sends the new one.
				checkNetWorkState();
			}
		};
	}
	
	void init_wifiStateReceiver()
	{
		wifiStateReceiver =  new BroadcastReceiver() {    
			@Override
			public void onReceive(Context context, Intent intent) 
			{
				int extraWifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);

				switch (extraWifiState) 
				{
					case WifiManager.WIFI_STATE_DISABLED:
						Log.d(Tag, "wifi off");
						wifiOn = false;
						break;
					case WifiManager.WIFI_STATE_ENABLED:
						Log.d(Tag, "wifi on");
						wifiOn = true;
						break;
					// ENABLING, DISABLING and UNKNOWN all count as off.
					default:
						Log.d(Tag, "wifi unknown");
						wifiOn = false;
				}
				checkNetWorkState();
			}
		};
	}
    
    public void onCreate(Context parentContext, Intent intent )
    {
        
		ConnectivityManager cm = (ConnectivityManager) parentContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing extra reads as WIFI_STATE_UNKNOWN. Only ENABLED sets wifiOn, and nothing here
		// clears it, so a true value from before survives.
		int extraWifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
		if (extraWifiState == WifiManager.WIFI_STATE_ENABLED)
		{
			wifiOn = true;
		}
		
		if (Build.VERSION.SDK_INT >= 24)
		{
			if (networkCallback != null) cm.unregisterNetworkCallback(networkCallback);
			cm.registerDefaultNetworkCallback(networkCallback = new ConnectivityManager.NetworkCallback() {
				@Override
				public void onAvailable(Network network)
				{
					// A default network became available
					Log.d(Tag, "4g on 1");
					g4On = true;
					checkNetWorkState();
				}

				@Override
				public void onLost(Network network)
				{
					// The default network was lost
					Log.d(Tag, "4g off 1");
					g4On = false;
					checkNetWorkState();
				}
			});
		}
		else
		{
			NetworkInfo info = cm.getActiveNetworkInfo();
			boolean isConnected = (info!=null && info.isConnectedOrConnecting());
			if (isConnected)
			{
				Log.d(Tag, "4g on 2");
				g4On = true;
			}
			else
			{
				Log.d(Tag, "4g off 2");
				g4On = false;
			}
		}
		// On API 24 and later this may go out before the callback sets g4On, and the callback then
		// sends a second report.
		checkNetWorkState();

        // The receivers exist only after this point, so both fields are null until onCreate has
        // run.
        init_wifiStateReceiver();
		init_connectivityReceiver();
    }
	
	

     
}
