/*
 * Turns incoming binder transactions into calls on MeasurementService. zza switches on the
 * transaction code and reads that operation's arguments from data in a fixed order. It then calls
 * the matching abstract method and writes the no-exception marker, plus any result, into reply.
 * Every case calls zzbw.zzb(data) after its last read and before the service call. Subclasses
 * supply the service methods; this class only unpacks and repacks.
 */
package app.measurement.ipc;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzbw;
import com.google.android.gms.internal.measurement.zzbx;
import com.google.android.gms.measurement.internal.G_2;
import com.google.android.gms.measurement.internal.V5_2;
import com.google.android.gms.measurement.internal.b6_2;
import com.google.android.gms.measurement.internal.g_2;
import com.google.android.gms.measurement.internal.y5_2;

import java.util.List;

/**
 * Binder stub that unpacks IMeasurementService transactions and dispatches them to {@link MeasurementService}.
 */
public abstract class MeasurementServiceStub extends zzbx implements MeasurementService {
    /**
     * The descriptor string is passed unchanged to the zzbx superclass constructor.
     */
    public MeasurementServiceStub() {
        super("com.google.android.gms.measurement.internal.IMeasurementService");
    }

    /**
     * Returns true for each handled code and false otherwise; codes with no case, such as 3, 8, 22
     * or 23, fall to default. A RemoteException thrown by a service method leaves this method
     * before writeNoException, so nothing is written to reply for that call.
     */
    @Override
    protected final boolean zza(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch(code) {
            // Parcel reads are sequential, so each case must read its arguments in exactly the
            // order the caller wrote them; here the event comes first, then the metadata.
            case 1: {
                G_2 event = zzbw.zza(data, G_2.CREATOR);
                b6_2 metadata = zzbw.zza(data, b6_2.CREATOR);
                zzbw.zzb(data);
                this.addConditionalProperty(event, metadata);
                // Void operations write only the no-exception marker and no result.
                reply.writeNoException();
                return true;
            }
            case 2: {
                V5_2 property = zzbw.zza(data, V5_2.CREATOR);
                b6_2 metadata = zzbw.zza(data, b6_2.CREATOR);
                zzbw.zzb(data);
                this.setUserProperty(property, metadata);
                reply.writeNoException();
                return true;
            }
            // Codes 4, 6, 18, 20, 25, 26 and 27 share one shape: read the metadata, call the
            // method, write only the marker.
            case 4: {
                b6_2 metadata = zzbw.zza(data, b6_2.CREATOR);
                zzbw.zzb(data);
                this.onStartSession(metadata);
                reply.writeNoException();
                return true;
            }
            case 5: {
                G_2 event = zzbw.zza(data, G_2.CREATOR);
                // Two plain strings follow the event and are read as appId, then origin.
                String appId = data.readString();
                String origin = data.readString();
                zzbw.zzb(data);
                this.logEventFromBundle(event, appId, origin);
                reply.writeNoException();
                return true;
            }
            case 6: {
                b6_2 metadata = zzbw.zza(data, b6_2.CREATOR);
                zzbw.zzb(data);
                this.onAppBackground(metadata);
                reply.writeNoException();
                return true;
            }
            case 7: {
                b6_2 metadata = zzbw.zza(data, b6_2.CREATOR);
                // includeAll is read after the metadata, not before it.
                boolean includeAll = zzbw.zzc(data);
                zzbw.zzb(data);
                List<V5_2> userProperties = this.getUserProperties(metadata, includeAll);
                reply.writeNoException();
                // The marker goes before the list, so the caller reads the status first and then
                // the typed list.
                reply.writeTypedList(userProperties);
                return true;
            }
            case 9: {
                G_2 event = zzbw.zza(data, G_2.CREATOR);
                String appId = data.readString();
                zzbw.zzb(data);
                byte[] exportedEventBytes = this.exportEventBytes(event, appId);
                reply.writeNoException();
                // The exported bytes follow the marker as one byte array.
                reply.writeByteArray(exportedEventBytes);
                return true;
            }
            case 10: {
                // Unlike the other cases, this one reads a long before any string.
                long timestamp = data.readLong();
                String name = data.readString();
                String origin = data.readString();
                String appId = data.readString();
                zzbw.zzb(data);
                this.logTimedEvent(timestamp, name, origin, appId);
                reply.writeNoException();
                return true;
            }
            case 11: {
                b6_2 metadata = zzbw.zza(data, b6_2.CREATOR);
                zzbw.zzb(data);
                String appId = this.getAppId(metadata);
                reply.writeNoException();
                // The result is a single string written after the marker.
                reply.writeString(appId);
                return true;
            }
            case 12: {
                // Codes 12 and 13 both read a g_2 first; only 12 also reads metadata.
                g_2 property = zzbw.zza(data, g_2.CREATOR);
                b6_2 metadata = zzbw.zza(data, b6_2.CREATOR);
                zzbw.zzb(data);
                this.removeConditionalProperty(property, metadata);
                reply.writeNoException();
                return true;
            }
            case 13: {
                g_2 property = zzbw.zza(data, g_2.CREATOR);
                zzbw.zzb(data);
                this.clearConditionalProperty(property);
                reply.writeNoException();
                return true;
            }
            case 14: {
                // Reads origin, name and includeAll before the metadata, the reverse of code 7,
                // where the metadata comes first.
                String origin = data.readString();
                String name = data.readString();
                boolean includeAll = zzbw.zzc(data);
                b6_2 metadata = zzbw.zza(data, b6_2.CREATOR);
                zzbw.zzb(data);
                List<V5_2> userPropertiesFiltered = this.getUserPropertiesFiltered(origin, name, includeAll, metadata);
                reply.writeNoException();
                reply.writeTypedList(userPropertiesFiltered);
                return true;
            }
            case 15: {
                // Same shape as code 14, except that appId is read first and there is no metadata.
                String appId = data.readString();
                String origin = data.readString();
                String name = data.readString();
                boolean includeAll = zzbw.zzc(data);
                zzbw.zzb(data);
                List<V5_2> userPropertiesByName = this.getUserPropertiesByName(appId, origin, name, includeAll);
                reply.writeNoException();
                reply.writeTypedList(userPropertiesByName);
                return true;
            }
            case 16: {
                // Like code 14 without includeAll: two strings, then the metadata.
                String origin = data.readString();
                String name = data.readString();
                b6_2 metadata = zzbw.zza(data, b6_2.CREATOR);
                zzbw.zzb(data);
                List<g_2> conditionalPropertiesForApp = this.getConditionalPropertiesForApp(origin, name, metadata);
                reply.writeNoException();
                reply.writeTypedList(conditionalPropertiesForApp);
                return true;
            }
            case 17: {
                // Reads three strings and no metadata, in getConditionalProperties' parameter
                // order.
                String appId = data.readString();
                String origin = data.readString();
                String name = data.readString();
                zzbw.zzb(data);
                List<g_2> conditionalProperties = this.getConditionalProperties(appId, origin, name);
                reply.writeNoException();
                reply.writeTypedList(conditionalProperties);
                return true;
            }
            case 18: {
                b6_2 metadata = zzbw.zza(data, b6_2.CREATOR);
                zzbw.zzb(data);
                this.onEndSession(metadata);
                reply.writeNoException();
                return true;
            }
            case 19: {
                // The Bundle is read before the metadata, as in code 28.
                Bundle params = zzbw.zza(data, Bundle.CREATOR);
                b6_2 metadata = zzbw.zza(data, b6_2.CREATOR);
                zzbw.zzb(data);
                this.logEventWithParams(params, metadata);
                reply.writeNoException();
                return true;
            }
            case 20: {
                b6_2 metadata = zzbw.zza(data, b6_2.CREATOR);
                zzbw.zzb(data);
                this.setConsentDefaults(metadata);
                reply.writeNoException();
                return true;
            }
            case 21: {
                b6_2 metadata = zzbw.zza(data, b6_2.CREATOR);
                zzbw.zzb(data);
                BundleParcelable appInstanceId = this.getAppInstanceId(metadata);
                reply.writeNoException();
                // The single parcelable result goes through zzbw.zzb(reply, ...) instead of a list
                // or string write.
                zzbw.zzb(reply, appInstanceId);
                return true;
            }
            case 24: {
                // Metadata comes before the Bundle here, the opposite of codes 19 and 28; swapping
                // these reads would misparse the parcel.
                b6_2 metadata = zzbw.zza(data, b6_2.CREATOR);
                Bundle params = zzbw.zza(data, Bundle.CREATOR);
                zzbw.zzb(data);
                List<y5_2> eventsForApp = this.getEventsForApp(metadata, params);
                reply.writeNoException();
                reply.writeTypedList(eventsForApp);
                return true;
            }
            case 25: {
                b6_2 metadata = zzbw.zza(data, b6_2.CREATOR);
                zzbw.zzb(data);
                this.resetAnalyticsData(metadata);
                reply.writeNoException();
                return true;
            }
            case 26: {
                b6_2 metadata = zzbw.zza(data, b6_2.CREATOR);
                zzbw.zzb(data);
                this.setDefaultEventParameters(metadata);
                reply.writeNoException();
                return true;
            }
            case 27: {
                b6_2 metadata = zzbw.zza(data, b6_2.CREATOR);
                zzbw.zzb(data);
                this.onAppForeground(metadata);
                reply.writeNoException();
                return true;
            }
            case 28: {
                // Same argument order as code 19: Bundle, then metadata.
                Bundle params = zzbw.zza(data, Bundle.CREATOR);
                b6_2 metadata = zzbw.zza(data, b6_2.CREATOR);
                zzbw.zzb(data);
                this.setConsentParams(params, metadata);
                reply.writeNoException();
                return true;
            }
            // Returning false leaves an unknown code unhandled here.
            default:
                return false;
        }
    }
}
