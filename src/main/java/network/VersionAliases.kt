package network

// The version check's request and parser lambdas, under the names that the splash screen uses
typealias GetLastVersionWithChangesContinuation = app.network.api.ActualServerVersionContinuation
typealias LastVersionWithChangesParser = app.network.api.ActualServerVersionContinuation2
typealias GetServerVersionContinuation = app.network.api.GetServerVersionCoroutine
typealias ServerVersionParser = app.network.api.ServerVersionContinuation
