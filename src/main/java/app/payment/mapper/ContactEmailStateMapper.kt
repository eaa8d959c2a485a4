package app.payment.mapper

import app.config.ConfigDatasource
import app.payments.ContactEmailSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class ContactEmailStateMapper(
    private val configDatasource: ConfigDatasource
) : ContactEmailSource {

    override val contactEmailState: Flow<ContactEmailSource.ContactEmailState> get() {
        // Every config emission becomes exactly one email state. Only a successful load yields an
        // address, taken from the loaded app URLs' contact field.
        return configDatasource.getConfig().map {
            when (it) {
                is ConfigDatasource.ConfigState.Failure -> ContactEmailSource.ContactEmailState.Error
                is ConfigDatasource.ConfigState.Loading -> ContactEmailSource.ContactEmailState.Progress
                is ConfigDatasource.ConfigState.Success -> ContactEmailSource.ContactEmailState.Success(it.config.appUrls.contactUsEmail)
            }
        }
    }
}
