package com.calverel.ingress.commons.timer;

import java.util.Comparator;
import java.util.PriorityQueue;

/**
 * The timer's task queue: a priority queue of TimerTasks ordered on nextExecutionTime. The task that fires
 * next is at its head. Callers hold the queue's monitor around each call, as TimerThread does.
 */
class TaskQueue
{
    private final PriorityQueue<TimerTask> queue = new PriorityQueue<TimerTask>(Comparator.comparingLong((TimerTask task) -> task.nextExecutionTime));

    boolean isEmpty()
    {
        return queue.isEmpty();
    }

    /**
     * Returns the task that fires next, without removing it.
     */
    TimerTask getMin()
    {
        return queue.peek();
    }

    void removeMin()
    {
        queue.poll();
    }

    /**
     * Sets the next execution time of the task at the head of the queue and puts it back in its place.
     */
    void rescheduleMin(long newTime)
    {
        TimerTask task = queue.poll();
        task.nextExecutionTime = newTime;
        queue.add(task);
    }

    void clear()
    {
        queue.clear();
    }
}
