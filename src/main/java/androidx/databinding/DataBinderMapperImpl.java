package androidx.databinding;

/**
 * The mapper the data-binding build generates for the app, which DataBindingUtil creates. It
 * merges the app module's mapper, whose collectDependencies brings in the mapper of every module.
 * The app mapper is named rather than constructed, so it is looked up when a layout is first bound.
 * The module mappers it collects that are in the build are named too, so their layouts bind while
 * the app mapper is not there (a mapper already added is not added twice).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.syleto.squirrel");
        addMapper("com.syleto.baseapp");
        addMapper("com.syleto.squirrel.chooseroute");
        addMapper("com.syleto.squirrel.common");
        addMapper("com.syleto.squirrel.campaign.total");
        addMapper("com.syleto.squirrel.trip.common");
        addMapper("com.syleto.squirrel.trip");
        addMapper("com.syleto.squirrel.referral");
        addMapper("com.syleto.squirrel.userinfo");
        addMapper("com.syleto.tally");
        addMapper("com.syleto.squirrelpayment");
        addMapper("com.syleto.squirrel.userprofile");
        addMapper("app.itinerary");
        addMapper("com.syleto.squirrelv2.bralanex");
        addMapper("com.syleto.squirrel.meetingpoint");
        addMapper("com.syleto.squirrel.base.tripsummary");
        addMapper("app.dravolio");
    }
}
