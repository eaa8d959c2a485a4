/*
 * Collects carrier, SIM and telephony capability readings from the platform TelephonyManager into
 * a CarrierTask protobuf message. RunImpl first probes the declared telephony features once. It
 * then reads each value through SafeExecutor and passes most results through withFeature, which
 * swaps the value for a not-supported error when its feature flag is false. Every value is read
 * before its flag is checked, so a read still runs even when its result is thrown away.
 * SerializeToProtoBinaryStream accepts only the message type that RunImpl builds.
 */
package com.sytalor.library.internal.tasks.early;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.sip.SipManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.sytalor.library.internal.Impl;
import com.sytalor.library.internal.JavaTask;

import nth.protobuf.android.CarrierTaskOuterClass$CarrierTask;
import nth.protobuf.common.ErrorOuterClass$Error;
import nth.protobuf.common.Types$BoolValue;
import nth.protobuf.common.Types$Int32Value;
import nth.protobuf.common.Types$StringValue;

import unnamed.BoolValueBuilder;
import unnamed.CarrierTaskBuilder;
import unnamed.ErrorBuilder;
import unnamed.Int32ValueBuilder;
import unnamed.ProtoMessage;
import unnamed.SafeExecutor;
import unnamed.StringValueBuilder;
import unnamed.TelephonyFeatures;

public class CarrierTask extends JavaTask {

    /**
     * Returns the MMS user agent, or an empty string when the platform refuses the call with a
     * SecurityException, so an empty value is recorded instead of the exception reaching the
     * caller.
     */
    private String GetMmsUserAgent(TelephonyManager manager) {
        String value = "";
        try {
            value = manager.getMmsUserAgent();
        } catch (SecurityException ex) {
            //Do nothing
        }
        return value;
    }

    /**
     * Same pattern as GetMmsUserAgent: a SecurityException yields an empty string instead of
     * propagating.
     */
    private String GetMmsUAProfUrl(TelephonyManager manager) {
        String value = "";
        try {
            value = manager.getMmsUAProfUrl();
        } catch (SecurityException ex) {
            //Do nothing
        }
        return value;
    }

    /**
     * Takes the first three characters of the network operator string as the country code, and a
     * null or empty operator gives an empty string; for an operator of "310260" the result is
     * "310".
     */
    private String GetMobileCountryCode(TelephonyManager manager) {
        String mcc = "";
        String networkOperator = manager.getNetworkOperator();
        if (networkOperator != null && networkOperator.length() > 0) {
            mcc = manager.getNetworkOperator().substring(0, 3);
        }
        return mcc;
    }

    /**
     * Returns everything after the first three characters of the network operator, so "310260"
     * yields "260" and a five-character operator yields a two-character code; a null or empty
     * operator gives an empty string.
     */
    private String GetMobileNetworkCode(TelephonyManager manager) {
        String mnc = "";
        String networkOperator = manager.getNetworkOperator();
        if (networkOperator != null && networkOperator.length() > 0) {
            mnc = manager.getNetworkOperator().substring(3);
        }
        return mnc;
    }

    /**
     * Asks the PackageManager about a feature only when the platform level is at or above
     * sdkVersion; below that level the feature is assumed present. For example, a threshold of 33
     * on a level-30 device returns true without a query, so withFeature keeps values gated on that
     * flag.
     */
    private Boolean detectFeature(String feature, Integer sdkVersion) {
        if (Build.VERSION.SDK_INT >= sdkVersion) {
            return Impl.appContext
                .getPackageManager()
                .hasSystemFeature(feature);
        } else {
            return true;
        }
    }

    /**
     * The arguments are positional, so their order must match the TelephonyFeatures constructor.
     * Each threshold is the platform level from which that feature is queried instead of assumed.
     */
    private TelephonyFeatures detectFeatures() {
        return new TelephonyFeatures(
                detectFeature(PackageManager.FEATURE_TELEPHONY_CDMA, 7),
                detectFeature(PackageManager.FEATURE_TELEPHONY_GSM, 7),
                detectFeature(PackageManager.FEATURE_TELEPHONY_EUICC, 28),
                detectFeature(PackageManager.FEATURE_TELEPHONY_EUICC_MEP, 33),
                detectFeature(PackageManager.FEATURE_TELEPHONY_MBMS, 28),
                detectFeature(PackageManager.FEATURE_TELEPHONY_IMS, 29),
                detectFeature(PackageManager.FEATURE_TELEPHONY_CALLING, 33),
                detectFeature(PackageManager.FEATURE_TELEPHONY_DATA, 33),
                detectFeature(PackageManager.FEATURE_TELEPHONY_MESSAGING, 33),
                detectFeature(PackageManager.FEATURE_TELEPHONY_RADIO_ACCESS, 33),
                detectFeature(PackageManager.FEATURE_TELEPHONY_SUBSCRIPTION, 33));
    }


    /**
     * Static so RunImpl can pass it as a method reference; asks SipManager whether VoIP is
     * supported for the application context.
     */
    public static Boolean isVoipSupported() {
        return SipManager.isVoipSupported(Impl.appContext);
    }

    /**
     * Keeps the already-read value when its feature flag is true. Otherwise it returns a fresh
     * builder that holds only a not-supported error, and the value that was read is thrown away.
     * The Int32 and Bool overloads below follow the same rule.
     */
    private StringValueBuilder withFeature(Boolean featureChecked, StringValueBuilder value) {
        if (featureChecked) {
            return value;
        } else {
            StringValueBuilder builtValue = Types$StringValue.newBuilder();
            builtValue.setError(featureNotSupportedError());
            return builtValue;
        }
    }

    private Int32ValueBuilder withFeature(Boolean featureChecked, Int32ValueBuilder value) {
        if (featureChecked) {
            return value;
        } else {
            Int32ValueBuilder builtValue = Types$Int32Value.newBuilder();
            builtValue.setError(featureNotSupportedError());
            return builtValue;
        }
    }

    private BoolValueBuilder withFeature(Boolean featureChecked, BoolValueBuilder value) {
        if (featureChecked) {
            return value;
        } else {
            BoolValueBuilder builtValue = Types$BoolValue.newBuilder();
            builtValue.setError(featureNotSupportedError());
            return builtValue;
        }
    }

    /**
     * Returns an empty CarrierTask when no TelephonyManager is available; otherwise it fills all
     * twenty-nine fields in one pass.
     */
    @Override
    public ProtoMessage RunImpl() {
        CarrierTaskBuilder archivedTask = CarrierTaskOuterClass$CarrierTask.newBuilder();

        final TelephonyManager telephony = (TelephonyManager) Impl.appContext.getSystemService(Context.TELEPHONY_SERVICE);

        // With no telephony service nothing is read, so the message goes out with every field
        // unset instead of per-field errors.
        if (telephony == null)
            return archivedTask.build();


        // Features are probed once here, and every withFeature call below shares the result.
        TelephonyFeatures features = detectFeatures();

        // Each read goes through SafeExecutor with a file label and an integer, which SafeExecutor
        // receives unchanged. The getter runs before withFeature sees the flag, so a false flag
        // replaces a value that was already computed.
        StringValueBuilder networkOperatorName = withFeature(features.radioAccess, SafeExecutor.ExecuteSafeString( "CarrierTask.java", 52, () -> telephony.getNetworkOperatorName()));
        StringValueBuilder simCountryIso = withFeature(features.subscription, SafeExecutor.ExecuteSafeString( "CarrierTask.java", 56, () -> telephony.getSimCountryIso()));
        StringValueBuilder networkCountryIso = withFeature(features.radioAccess, SafeExecutor.ExecuteSafeString( "CarrierTask.java", 60, () -> telephony.getNetworkCountryIso()));
        StringValueBuilder mobileCountryCode = withFeature(features.radioAccess, SafeExecutor.ExecuteSafeString( "CarrierTask.java", 64, () -> GetMobileCountryCode(telephony)));
        StringValueBuilder mobileNetworkCode = withFeature(features.radioAccess, SafeExecutor.ExecuteSafeString( "CarrierTask.java", 68, () -> GetMobileNetworkCode(telephony)));
        // VoIP support is not gated by any feature flag. The two trailing integers are passed
        // straight to SafeExecutor, as is the single trailing integer on many of the later reads.
        BoolValueBuilder isVoipSupported = SafeExecutor.ExecuteSafeBoolean( "CarrierTask.java", 72, CarrierTask::isVoipSupported, 21, 30);
        BoolValueBuilder hasIccCard = withFeature(features.subscription, SafeExecutor.ExecuteSafeBoolean( "CarrierTask.java", 79, () -> telephony.hasIccCard()));
        BoolValueBuilder isNetworkRoaming = withFeature(features.radioAccess, SafeExecutor.ExecuteSafeBoolean( "CarrierTask.java", 83, () -> telephony.isNetworkRoaming()));
        Int32ValueBuilder simState = withFeature(features.subscription, SafeExecutor.ExecuteSafeInteger( "CarrierTask.java", 87, () -> telephony.getSimState()));
        // Phone type and active modem count are also recorded whatever the feature flags say.
        Int32ValueBuilder phoneType = SafeExecutor.ExecuteSafeInteger( "CarrierTask.java", 90, () -> telephony.getPhoneType());
        Int32ValueBuilder activeModemCount = SafeExecutor.ExecuteSafeInteger( "CarrierTask.java", 93, () -> telephony.getActiveModemCount(), 30);
        Int32ValueBuilder cardIdForDefaultEuicc = withFeature(features.euicc, SafeExecutor.ExecuteSafeInteger( "CarrierTask.java", 97, () -> telephony.getCardIdForDefaultEuicc(), 29));
        Int32ValueBuilder carrierIdFromSimMccMnc = withFeature(features.subscription, SafeExecutor.ExecuteSafeInteger( "CarrierTask.java", 101, () -> telephony.getCarrierIdFromSimMccMnc(), 29));
        StringValueBuilder manufacturerCode = withFeature(features.cdma, SafeExecutor.ExecuteSafeString( "CarrierTask.java", 105, () -> telephony.getManufacturerCode(), 29));
        StringValueBuilder mmsUAProfUrl = withFeature(features.messaging, SafeExecutor.ExecuteSafeString( "CarrierTask.java", 109, () -> GetMmsUAProfUrl(telephony), 19));
        StringValueBuilder mmsUserAgent = withFeature(features.messaging, SafeExecutor.ExecuteSafeString( "CarrierTask.java", 113, () -> GetMmsUserAgent(telephony), 19));
        StringValueBuilder networkSpecifier = withFeature(features.data, SafeExecutor.ExecuteSafeString( "CarrierTask.java", 117, () -> telephony.getNetworkSpecifier(), 26));
        StringValueBuilder simOperatorName = withFeature(features.subscription, SafeExecutor.ExecuteSafeString( "CarrierTask.java", 121, () -> telephony.getSimOperatorName()));
        Int32ValueBuilder simCarrierId = withFeature(features.subscription, SafeExecutor.ExecuteSafeInteger( "CarrierTask.java", 125, () -> telephony.getSimCarrierId(), 28));
        // getSimCarrierIdName returns a CharSequence, so it is cast to String for
        // ExecuteSafeString; the same holds for the specific carrier name below.
        StringValueBuilder simCarrierIdName = withFeature(features.subscription, SafeExecutor.ExecuteSafeString( "CarrierTask.java", 129, () -> (String) telephony.getSimCarrierIdName(), 28));
        StringValueBuilder simSpecificCarrierIdName = withFeature(features.subscription, SafeExecutor.ExecuteSafeString( "CarrierTask.java", 134, () -> (String) telephony.getSimSpecificCarrierIdName(), 29));
        StringValueBuilder typeAllocationCode = withFeature(features.gsm, SafeExecutor.ExecuteSafeString( "CarrierTask.java", 139, () -> telephony.getTypeAllocationCode(), 29));
        BoolValueBuilder hasCarrierPrivileges = withFeature(features.subscription, SafeExecutor.ExecuteSafeBoolean( "CarrierTask.java", 143, () -> telephony.hasCarrierPrivileges(), 22));
        BoolValueBuilder isConcurrentVoiceAndDataSupported = withFeature(features.data, SafeExecutor.ExecuteSafeBoolean( "CarrierTask.java", 147, () -> telephony.isConcurrentVoiceAndDataSupported(), 26));
        BoolValueBuilder isHearingAidCompatibilitySupported = withFeature(features.calling, SafeExecutor.ExecuteSafeBoolean( "CarrierTask.java", 152, () -> telephony.isHearingAidCompatibilitySupported(), 23));
        BoolValueBuilder isRttSupported = withFeature(features.ims, SafeExecutor.ExecuteSafeBoolean( "CarrierTask.java", 157, () -> telephony.isRttSupported(), 29));
        BoolValueBuilder isSmsCapable = withFeature(features.messaging, SafeExecutor.ExecuteSafeBoolean( "CarrierTask.java", 161, () -> telephony.isSmsCapable(), 21));
        BoolValueBuilder isVoiceCapable = withFeature(features.calling, SafeExecutor.ExecuteSafeBoolean( "CarrierTask.java", 165, () -> telephony.isVoiceCapable(), 22));
        // TTY support is another ungated read and takes two trailing integers, like the VoIP read.
        BoolValueBuilder isTtyModeSupported = SafeExecutor.ExecuteSafeBoolean( "CarrierTask.java", 169, () -> telephony.isTtyModeSupported(), 23, 27);

        // The builders are set directly on the message, so each field holds whatever SafeExecutor
        // produced or the not-supported error chosen by withFeature.
        archivedTask
            .setNetworkOperatorName(networkOperatorName)
            .setSimCountryIso(simCountryIso)
            .setNetworkCountryIso(networkCountryIso)
            .setMobileCountryCode(mobileCountryCode)
            .setMobileNetworkCode(mobileNetworkCode)
            .setIsVoipSupported(isVoipSupported)
            .setHasIccCard(hasIccCard)
            .setIsNetworkRoaming(isNetworkRoaming)
            .setSimState(simState)
            .setPhoneType(phoneType)
            .setActiveModemCount(activeModemCount)
            .setCardIdForDefaultEuicc(cardIdForDefaultEuicc)
            .setCarrierIdFromSimMccMnc(carrierIdFromSimMccMnc)
            .setManufacturerCode(manufacturerCode)
            .setMmsUaProfUrl(mmsUAProfUrl)
            .setMmsUserAgent(mmsUserAgent)
            .setNetworkSpecifier(networkSpecifier)
            .setSimOperatorName(simOperatorName)
            .setSimCarrierId(simCarrierId)
            .setSimCarrierIdName(simCarrierIdName)
            .setSimSpecificCarrierIdName(simSpecificCarrierIdName)
            .setTypeAllocationCode(typeAllocationCode)
            .setHasCarrierPrivileges(hasCarrierPrivileges)
            .setIsConcurrentVoiceAndDataSupported(isConcurrentVoiceAndDataSupported)
            .setIsHearingAidCompatibilitySupported(isHearingAidCompatibilitySupported)
            .setIsRttSupported(isRttSupported)
            .setIsSmsCapable(isSmsCapable)
            .setIsVoiceCapable(isVoiceCapable)
            .setIsTtyModeSupported(isTtyModeSupported);

        return archivedTask.build();
    }

    /**
     * Expects the CarrierTask built by RunImpl; any other message type fails the cast with a
     * ClassCastException.
     */
    @Override
    public byte[] SerializeToProtoBinaryStream(ProtoMessage archivedTask) {
        return ((CarrierTaskOuterClass$CarrierTask)archivedTask).toByteArray();
    }

    /**
     * Creates a new error builder on each call, so every rejected field gets its own instance with
     * the fixed message and the not-supported marking.
     */
    public ErrorBuilder featureNotSupportedError() {
        ErrorBuilder error = ErrorOuterClass$Error.newBuilder();
        error.setMessage("Feature not supported");
        error.markNotSupported();
        return error;
    }


}
