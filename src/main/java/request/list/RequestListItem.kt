/*
 * Sealed parent of the request list's rows, each giving an itemId.
 */
package request.list

import common.list.ItemIdentified

sealed class RequestListItem : ItemIdentified
