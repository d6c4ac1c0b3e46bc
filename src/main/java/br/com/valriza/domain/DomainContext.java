/*
 * Process-wide, lazily created holder for the Android application context and the app version
 * code. Callers set both values and read them back through the single instance.
 */
package br.com.valriza.domain;

import android.content.Context;

import java.io.Serializable;

public class DomainContext implements Serializable {

    private static final long serialVersionUID = 1L;

    private static DomainContext instance;

    private Context appContext;
	/**
	 * Stays 0 until setAppVersionCode is called.
	 */
	private long appVersionCode;

	private DomainContext() {
	}

    /**
     * synchronized stops two threads from each creating an instance on the first call.
     */
    public static synchronized DomainContext getInstance() {
        if (instance == null) {
	        instance = new DomainContext();
        }
        return instance;
    }

	public void setAppContext(Context context) {
		appContext = context;
	}

	public void setAppVersionCode(long version) {
		appVersionCode = version;
	}

	public Context getAppContext() {
		return appContext;
	}

	public long getAppVersionCode() {
		return appVersionCode;
	}
}
