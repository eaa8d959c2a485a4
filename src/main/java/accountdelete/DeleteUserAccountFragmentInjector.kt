package accountdelete

/** Injects the account deletion sheet (the personal information screen's fragment component). */
internal interface DeleteUserAccountFragmentInjector {
    fun inject(fragment: DeleteUserAccountFragment)
}
