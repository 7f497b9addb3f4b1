/*
 * Runs a shell ping command, reads its merged output and condenses it into a one-line summary of
 * resolved address, packet loss and average delay. The process and reader are stored in
 * caller-held references before reading.
 */
package com.lanvovo.domain.netdiagnostics

import java.io.BufferedReader
import java.io.InputStreamReader

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope

class PingProbe(
    private val pingCommand: String,
    // Shared with the caller so it can release the process and reader
    private val process: Ref.ObjectRef<Process?>,
    private val reader: Ref.ObjectRef<BufferedReader?>,
    private val tool: NetworkDiagnosticTool,
    private val host: String,
) {
    suspend operator fun invoke(scope: CoroutineScope): String {
        // Merging stderr into stdout lets one reader drain both streams.
        val processBuilder = ProcessBuilder("/system/bin/sh", "-c", pingCommand).redirectErrorStream(true)
        process.element = processBuilder.start()
        reader.element = BufferedReader(InputStreamReader(process.element!!.inputStream))
        val output = StringBuilder()
        // use closes the reader even if reading throws.
        reader.element!!.use { bufferedReader ->
            var line = bufferedReader.readLine()
            while (line != null) {
                output.append(line).append("\n")
                line = bufferedReader.readLine()
            }
        }
        // Waits for exit only after the output is drained; the exit code is only logged.
        val exitCode = process.element?.waitFor()
        val resultStr = output.toString()
        tool.logProxy.d("NetworkDiagnosticTool", "Ping $host Code: $exitCode Output: \n$resultStr")
        // Output that cannot be parsed counts as 100% loss and 0.0 ms, giving "[ip] 100% loss
        // (0.0ms)".
        val packetLoss = tool.parsePacketLoss(resultStr) ?: 100
        val avgDelay = tool.parsePingAverage(resultStr) ?: 0.0
        val cleanIp = tool.resolveHostAddress(host)
        return "[$cleanIp] ${packetLoss}% loss (${"%.1f".format(avgDelay)}ms)"
    }
}
