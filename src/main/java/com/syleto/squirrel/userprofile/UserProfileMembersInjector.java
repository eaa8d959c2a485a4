/*
 * A single static setter stores the given tree object in the activity's crashlyticsTree field.
 */
package com.syleto.squirrel.userprofile;

import com.syleto.squirrel.common.CrashlyticsTree;

public final class UserProfileMembersInjector implements sn.b_2<UserProfileActivity> {

    public static void injectLoader(UserProfileActivity instance, CrashlyticsTree crashlyticsTree) {
        instance.crashlyticsTree = crashlyticsTree;
    }
}
