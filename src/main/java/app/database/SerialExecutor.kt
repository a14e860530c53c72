/*
 * Runs tasks on the wrapped executor one at a time, in submission order; each task's wrapper
 * starts the next one in its finally block, even when the task throws.
 */
package app.database

import java.util.ArrayDeque
import java.util.concurrent.Executor

class SerialExecutor(val executor: Executor) : Executor {
    val tasks = ArrayDeque<Runnable>()
    val lock = Any()
    var active: Runnable? = null

    override fun execute(command: Runnable) {
        synchronized(lock) {
            tasks.offer(Runnable {
                try {
                    command.run()
                } finally {
                    scheduleNext()
                }
            })
            if (active == null) scheduleNext()
        }
    }

    fun scheduleNext() {
        synchronized(lock) {
            // An empty queue makes poll return null, which sets active to null, so the next
            // execute starts its task at once.
            tasks.poll().also { active = it }?.let(executor::execute)
        }
    }
}
