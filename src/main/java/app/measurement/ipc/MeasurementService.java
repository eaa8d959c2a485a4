/*
 * Declares the operations that MeasurementServiceStub calls after decoding an incoming transaction
 * code, and each of them can throw RemoteException. Eighteen of the twenty-four take a b6_2
 * argument. The List, String, byte[] and BundleParcelable return values are what the stub writes
 * into the reply after the no-exception marker.
 */
package app.measurement.ipc;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.G_2;
import com.google.android.gms.measurement.internal.V5_2;
import com.google.android.gms.measurement.internal.b6_2;
import com.google.android.gms.measurement.internal.g_2;
import com.google.android.gms.measurement.internal.y5_2;

import java.util.List;

public interface MeasurementService extends IInterface {
    /**
     * Called for transaction code 1, where the stub reads the event before the metadata.
     */
    void addConditionalProperty(G_2 event, b6_2 metadata) throws RemoteException;

    void clearConditionalProperty(g_2 property) throws RemoteException;

    /**
     * Called for code 17, which reads the three strings in this parameter order, with no metadata.
     */
    List<g_2> getConditionalProperties(String appId, String origin, String name) throws RemoteException;

    List<g_2> getConditionalPropertiesForApp(String origin, String name, b6_2 metadata) throws RemoteException;

    String getAppId(b6_2 metadata) throws RemoteException;

    /**
     * Called for code 24, which reads the metadata before the Bundle; codes 19 and 28 read them in
     * the opposite order.
     */
    List<y5_2> getEventsForApp(b6_2 metadata, Bundle params) throws RemoteException;

    /**
     * Called for code 21; the result is written to the reply as a single parcelable, not as a
     * list.
     */
    BundleParcelable getAppInstanceId(b6_2 metadata) throws RemoteException;

    List<V5_2> getUserPropertiesByName(String appId, String origin, String name, boolean includeAll) throws RemoteException;

    List<V5_2> getUserPropertiesFiltered(String origin, String name, boolean includeAll, b6_2 metadata) throws RemoteException;

    List<V5_2> getUserProperties(b6_2 metadata, boolean includeAll) throws RemoteException;

    void logEventFromBundle(G_2 event, String appId, String origin) throws RemoteException;

    byte[] exportEventBytes(G_2 event, String appId) throws RemoteException;

    void logEventWithParams(Bundle params, b6_2 metadata) throws RemoteException;

    /**
     * Called for code 10, which reads the long first and then the three strings in this order.
     */
    void logTimedEvent(long timestamp, String name, String origin, String appId) throws RemoteException;

    void onAppBackground(b6_2 metadata) throws RemoteException;

    void onAppForeground(b6_2 metadata) throws RemoteException;

    void onEndSession(b6_2 metadata) throws RemoteException;

    void onStartSession(b6_2 metadata) throws RemoteException;

    void removeConditionalProperty(g_2 property, b6_2 metadata) throws RemoteException;

    void resetAnalyticsData(b6_2 metadata) throws RemoteException;

    void setConsentDefaults(b6_2 metadata) throws RemoteException;

    void setConsentParams(Bundle params, b6_2 metadata) throws RemoteException;

    void setDefaultEventParameters(b6_2 metadata) throws RemoteException;

    void setUserProperty(V5_2 property, b6_2 metadata) throws RemoteException;
}
