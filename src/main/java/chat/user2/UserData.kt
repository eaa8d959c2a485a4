package chat.user2

data class UserData(
    val id: String,
    val name: String,
    val image: String,
    val isOnline: Boolean,
)
