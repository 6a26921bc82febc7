/*
 * Process-wide singleton holding the last successfully looked-up taxi details and the single
 * handler to notify when a lookup ends. Every instance method is synchronized, so the background
 * writer and the UI-thread readers use the same lock.
 */
package com.galtevik.app.daegu_taxi;

import android.os.Handler;
import android.os.Message;

public class TaxiInfoState {
    /**
     * Created lazily by getInstance on first use.
     */
    private static TaxiInfoState taxiInfoState = null;

    private String  m_strArea = "";
    private String  m_strDivision = "";
    private String  m_strCompany = "";
    private String  m_strCarNo = "";
    private String  m_strNumber = "";

    /**
     * Only one receiver at a time. Null means completion messages are discarded.
     */
    private Handler m_TaxiInfoHandler = null;


    public synchronized void setTaxiInfoHandler(Handler handler)
    {
        m_TaxiInfoHandler = handler;
    }

    public synchronized void sendMessageTaxiInfo(int nWhat, int nArg1, int nArg2)
    {
        if (null != m_TaxiInfoHandler) {
            // Message.obtain takes a pooled message already targeted at this handler, so
            // sendMessage queues it on that handler's thread.
            m_TaxiInfoHandler.sendMessage(Message.obtain(m_TaxiInfoHandler, nWhat, nArg1, nArg2));
        }
    }

    public synchronized String getArea() {		return m_strArea;	}
    public synchronized String getDivision() {	return m_strDivision;	}
    public synchronized String getCompany() {	return m_strCompany;	}
    public synchronized String getCarNo() {		return m_strCarNo;	}
    public synchronized String getNumber() {	return m_strNumber;	}

    public synchronized void setTaxiInfo(String strArea, String strDivision, String strCompany, String strCarNo, String strNumber) {
        m_strArea = strArea;
        m_strDivision = strDivision;
        m_strCompany = strCompany;
        m_strCarNo = strCarNo;
        m_strNumber = strNumber;
    }

    public static TaxiInfoState getInstance()
    {
        // Locking on the class makes concurrent first calls create just one instance.
        synchronized (TaxiInfoState.class) {
            if (null == taxiInfoState) {
                taxiInfoState = new TaxiInfoState();
            }
        }

        return taxiInfoState;
    }
}
