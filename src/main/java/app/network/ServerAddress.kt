package app.network

/**
 * Reply of the install report; the personal-file upload sends it in its text form as "meta".
 */
class ServerAddress
