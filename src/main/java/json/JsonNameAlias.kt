package json

/** Gson's SerializedName under the name that the city and contact models import. */
typealias JsonName = com.google.gson.annotations.SerializedName
