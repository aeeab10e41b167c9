package t8

/** Gson's SerializedName under the name that the models import. */
typealias b_2 = com.google.gson.annotations.SerializedName
