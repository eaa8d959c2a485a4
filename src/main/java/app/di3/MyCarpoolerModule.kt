package app.di3

import android.app.Activity
import android.content.Context
import app.blockeduser.BlockedUsersApi
import app.carpool.api.CarpoolersApiFactory
import com.syleto.squirrelv2.mycarpooler.data.MyCarpoolersApi
import com.syleto.squirrelv2.mycarpooler.data.MyCarpoolersRepository
import com.syleto.squirrelv2.mycarpooler.navigation.InternalNavigator
import com.syleto.squirrelv2.mycarpooler.ui.BaseActivity
import com.syleto.squirrelv2.mycarpooler.ui.FavoriteActivity
import com.syleto.squirrelv2.mycarpooler.usecase.BlockCarpoolerUseCase
import com.syleto.squirrelv2.mycarpooler.usecase.DeleteCarpoolerUseCase
import com.syleto.squirrelv2.mycarpooler.usecase.GetMyCarpoolersUseCase
import com.syleto.squirrelv2.mycarpooler.viewmodel.FavoriteViewModel
import imagepicker.PhotoDownloader

/**
 * The my-carpoolers screens: the favourites (FavoriteActivity, FavoriteViewModel) over the user's carpoolers
 * (GET 1/carpoolers into the app's MyCarpoolersRepository), removed with DELETE 1/carpoolers/{id} and blocked
 * with POST 1/user/{id}/block.
 */
object MyCarpoolerModule {

    private val repository = MyCarpoolersRepository()

    @JvmStatic
    fun inject(target: BaseActivity, activity: Activity) {
        when (target) {
            is FavoriteActivity -> {
                target.photoDownloader = PhotoDownloader(activity.application)
                target.internalNavigator = InternalNavigator(activity)
            }
        }
    }

    @JvmStatic
    fun viewModels(context: Context): Map<Class<*>, ViewModelMaker> = mapOf(
        FavoriteViewModel::class.java to { _ ->
            val network = TalveNorNetwork.get(context.applicationContext)
            FavoriteViewModel(
                GetMyCarpoolersUseCase(network.gsonRetrofit.create(MyCarpoolersApi::class.java), repository),
                DeleteCarpoolerUseCase(CarpoolersApiFactory.create(network.jsonRetrofit), repository),
                BlockCarpoolerUseCase(network.retrofit.create(BlockedUsersApi::class.java), repository),
            )
        },
    )
}
