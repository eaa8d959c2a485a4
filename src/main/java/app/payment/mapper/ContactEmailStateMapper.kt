package app.payment.mapper

import app.config.ConfigDatasource
import app.payments.ContactEmailSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class ContactEmailStateMapper(
    private val configDatasource: ConfigDatasource
) : ContactEmailSource {

    override fun observeContactEmailState(): Flow<ContactEmailSource.ContactEmailState> {
        // Every config emission becomes exactly one email state. Only a successful load yields an
        // address, taken from the loaded locale's contact field.
        return configDatasource.config.map {
            when (it) {
                is ConfigDatasource.ConfigState.Failure -> ContactEmailSource.ContactEmailState.ErrorState
                is ConfigDatasource.ConfigState.Loading -> ContactEmailSource.ContactEmailState.ProgressState
                is ConfigDatasource.ConfigState.Success -> ContactEmailSource.ContactEmailState.SuccessState(it.config.locale.contact)
            }
        }
    }
}
