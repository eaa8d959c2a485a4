/*
 * Maps a card brand to the drawable resource id shown for it.
 */
package app.format

import resources.DrawableIds
import com.syleto.squirrel.common.model.CardBrand
import common.coroutines.ApiMarker

@ApiMarker
fun CardBrand.getCardBrandResource(): Int = when (this) {
    CardBrand.AMERICAN_EXPRESS -> DrawableIds.cardAmericanExpress
    CardBrand.CARTEBANCAIRE -> DrawableIds.cardCarteBancaire
    CardBrand.MASTERCARD -> DrawableIds.cardMastercard
    CardBrand.MAESTRO -> DrawableIds.cardMaestro
    CardBrand.VISA -> DrawableIds.cardVisa
    // NO_MATCH yields -1, which is not a resource id; any brand not listed falls back to the Carte
    // Bancaire drawable.
    CardBrand.NO_MATCH -> -1
    else -> DrawableIds.cardCarteBancaire
}
