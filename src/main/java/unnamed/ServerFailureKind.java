package unnamed;

// Kinds of failed server requests.
public enum ServerFailureKind {
    /**
     * The constants separate failures of the request, the connection, the server and the response.
     */
    ILLEGAL_SERVER_REQUEST,
    CONNECTION_FAILURE,
    SERVER_ERROR,
    ILLEGAL_SERVER_RESPONSE,
}
