package iothread

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

/** The scheduler of disk and network work. */
object IoSchedulers {
    @JvmStatic
    fun io(): Scheduler = Schedulers.io()
}
