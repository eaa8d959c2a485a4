package messaging

/** What [MessagingRepository.sendMessage] emits: the message reached the channel. */
data object SendMessageSent

/** What [MessagingRepository.sendMessage] emits: the signed-in user's token was refused. */
data object SendMessageUnauthorized

/** What [MessagingRepository.sendMessage] emits: the channel or the message could not be reached. */
data object SendMessageFailed
