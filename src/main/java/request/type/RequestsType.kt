package request.type

/**
 * Whose requests a search lists: the driver's, or a passenger's (paid or free). RequestsState's
 * isDriverRequest and the search mappers branch on it.
 */
enum class RequestsType {
    DriverRequests,
    PassengerRequest,
    FreePassengerRequest,
}
