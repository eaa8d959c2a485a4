package planning.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

/**
 * Produces the creation extras of the given producer, falling back to the
 * owner's default extras or to empty extras.
 */
class CreationExtrasLambda(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    /**
     * A supplied producer always wins; the owner is only resolved when none was given.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: run {
        val owner = ownerLazy.value
        if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            // Owners without default extras get empty extras instead of failing.
            CreationExtras.Empty
        }
    }
}
