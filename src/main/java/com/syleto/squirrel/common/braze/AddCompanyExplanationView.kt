/*
 * The contract the presenter uses to close the explanation screen.
 */
package com.syleto.squirrel.common.braze

import app.lifecycle.MvpView

interface AddCompanyExplanationView : MvpView {
    fun close()
}
