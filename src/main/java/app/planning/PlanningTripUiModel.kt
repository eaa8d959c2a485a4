/*
 * Holds the display state of one planned-trip card. It combines formatted strings, icon resource
 * ids, text resources and click lambdas. A primary carpool row, secondary rows, actions and an
 * options menu are each modelled as optional nested types.
 */
package app.planning

import text.TextResource

/**
 * Optional sections default to null or an empty list. Only hasConfirmedRequests, formattedTime,
 * roleIconResId, title and subTitleRes must be given. Because the lambdas take part in data-class
 * equals, two models with identical text but different lambda instances compare unequal.
 */
data class PlanningTripUiModel(
    val isEnabled: Boolean = true,
    val hasConfirmedRequests : Boolean,
    val pendingRequestsHeader: PendingRequestsHeader? = null,
    val liveLabelRes: TextResource? = null,
    val formattedTime: String,
    val roleIconResId: Int,
    val title: String,
    val subTitleRes: TextResource?,
    val options: Options? = null,
    val primaryItem: PrimaryItem? = null,
    val secondaryItems : List<SecondaryItem> = emptyList(),
    val actions : List<PlanningAction> = emptyList(),
){





    /**
     * Plain interface, not sealed, so code matching on it cannot be exhaustive without an else
     * branch.
     */
    interface PlanningAction{
        data class DeclarePickup(val title : String, val labelRes: TextResource,val onClick: ()->Unit): PlanningAction
        data class Generic(val isLoading : Boolean = false,val labelRes: TextResource, val onClick: ()->Unit): PlanningAction
        data class StartNow(val isLoading: Boolean = false,val iconResId : Int,val labelRes: TextResource,val onClick : ()->Unit): PlanningAction
    }

    data class Options(val onClick: ()->Unit,val items: List<Item>){
        /**
         * isSensitiveAction is only carried here.
         */
        data class Item(val iconResId: Int, val labelRes: TextResource, val isSensitiveAction : Boolean, val onClick: () -> Unit)
    }
    data class PendingRequestsHeader(val labelRes: TextResource, val onClick : ()->Unit)

    interface SecondaryItem{
        val titleRes: TextResource
        /**
         * The pending variant keeps a list of picture URLs, while the accepted one holds a single
         * URL plus name and pickup time.
         */
        data class PendingCarpool(override val titleRes: TextResource, val profilePicturesUrl: List<String>,val formattedPrice : String, override val onClick: (()->Unit)?): SecondaryItem
        data class AcceptedCarpool(val formattedPickUpTime: String,
                                   override val titleRes: TextResource,
                                   val profilePictureUrl: String,
                                   val carpoolerName: String,
                                   val formattedPrice : String,
                                   override val onClick: (()->Unit)?): SecondaryItem
        val onClick: (()->Unit)?
    }

    /**
     * AcceptedCarpool narrows onClick to non-null, which overriding a val allows.
     */
    interface PrimaryItem{
        val onClick: (()->Unit)?

        data class AcceptedCarpool(val formattedPickUpTime: String, val profilePictureUrl: String, val carpoolerName: String, val formattedPrice : String, override val onClick: ()->Unit): PrimaryItem
        /**
         * onClick defaults to null here, unlike the accepted variant.
         */
        data class PendingCarpool( val profilePicturesUrl: List<String>, val formattedPrice : String, override val onClick: (()->Unit)? = null) :
            PrimaryItem
    }

}
