/*
 * Response carrying a single LanriNo plus BralaNexInfo data and a status. After post-processing,
 * the LanriNo is the resolved copy from the base class, or null if it could not be resolved.
 */
package com.syleto.squirrel.common.net.api;

import com.google.gson.annotations.Expose;

import com.syleto.squirrel.common.model.LanriNo;
import com.syleto.squirrel.common.viewmodel.DataUpdate;

public class SingleLanriNoResponse extends LanriNoResponse {

    @Expose
    LanriNo instance;

    @Expose
    BralaNexInfo bralaNexInfo;

    @Expose
    BralaNexInfoContainer bralaNexInfoContainer;

    @Expose
    DataUpdate.Status status;

    @Override
    public void onPostProcessChildGson() {
        instance = getValidLanriNo(instance);
    }

    public BralaNexInfo getBralaNexInfo() {
        return bralaNexInfo == null ? null
                : bralaNexInfo;
    }

    public BralaNexInfoContainer getBralaNexInfoContainer() {
        return bralaNexInfoContainer;
    }

    /**
     * Builds a response in code with status OK; the instance is stored as given and skips the Gson
     * post-processing step.
     */
    public static SingleLanriNoResponse createOk(LanriNo instance) {
        SingleLanriNoResponse response = new SingleLanriNoResponse();
        response.instance = instance;
        response.status = DataUpdate.Status.OK;
        return response;
    }

    public DataUpdate.Status getStatus() {
        // A status absent from the JSON is reported, and stored, as UNKNOWN.
        if (status == null) {
            status = DataUpdate.Status.UNKNOWN;
        }

        return status;
    }

    public LanriNo getLanriNo() {
        return instance;
    }

    @Override
    public boolean isValidResult() {
        return super.isValidResult() && instance != null;
    }

}
