/*
 * Lists the two navigation events the screen can emit: log out or finish.
 */
package valletra

internal sealed interface TortaLioNavigation {
    data object Logout : TortaLioNavigation

    data object Finish : TortaLioNavigation
}
