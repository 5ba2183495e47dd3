package com.calverel.ingress.commons.timer;

import java.util.Calendar;
import java.util.Date;

/**
 * This "helper class" implements the timer's task execution thread, which waits for tasks on the timer queue, executes them when they fire, reschedules
 * repeating tasks, and removes cancelled tasks and spent non-repeating tasks from the queue.
 */
class TimerThread extends Thread
{
    /**
     * This flag is set to false to inform us that no new tasks will be scheduled. Once this flag is false and there are no more tasks in our queue, there is
     * no work left for us to do, so we terminate gracefully.
     * 
     * Note that this field is protected by queue's monitor!
     */
    boolean                     newTasksMayBeScheduled = true;

    /**
     * Our Timer's queue.
     */
    private TaskQueue           queue;

    /**
     * The thread only reads this queue; whoever owns it schedules into it and must notify on the
     * queue monitor after each change, or a waiting loop sleeps on.
     */
    TimerThread(TaskQueue queue)
    {
        this.queue = queue;
    }

    /**
     * The finally block runs however mainLoop ends, including when a task throws. Later schedules
     * are then refused, and the queue stops holding tasks that will never run.
     */
    public void run()
    {
        try
        {
            mainLoop();
        }
        finally
        {
            // Someone killed this Thread, behave as if Timer cancelled
            synchronized (queue)
            {
                newTasksMayBeScheduled = false;
                queue.clear(); // Eliminate obsolete references
            }
        }
    }

    /**
     * The main timer loop. (See class comment.)
     */
    private void mainLoop()
    {
        // The loop ends only once the queue is empty and newTasksMayBeScheduled is false. An
        // exception from a task leaves the loop and reaches run's finally block.
        while (true)
        {
            try
            {
                TimerTask task;
                boolean taskFired;
                synchronized (queue)
                {
                    // Wait for queue to become non-empty
                    while (queue.isEmpty() && newTasksMayBeScheduled)
                    {
                        queue.wait();
                    }
                    if (queue.isEmpty())
                    {
                        break;
                    }
                    long currentTime, executionTime;
                    task = queue.getMin();
                    // Locks are always taken queue first, then task. Code that takes both must use
                    // the same order to avoid deadlock.
                    synchronized (task.lock)
                    {
                        // A task in state 3 is dropped without running.
                        if (task.state == 3)
                        {
                            queue.removeMin();
                            continue; // No action required, poll queue again
                        }
                        currentTime = System.currentTimeMillis();
                        executionTime = task.nextExecutionTime;
                        if (taskFired = (executionTime <= currentTime))
                        {
                            if (task.period == 0)
                            { // Non-repeating, remove
                                queue.removeMin();
                                task.state = 2;
                            }
                            else
                            { // Repeating task, reschedule
                                // A negative period counts from now, a positive one from the
                                // planned time. Period -5000 at currentTime 10000 gives 15000;
                                // period 5000 with executionTime 8000 gives 13000.
                                long calc = task.period < 0 ? currentTime - task.period : executionTime + task.period;
                                // A period that is a whole number of days (86,400,000 ms each) is
                                // replaced by now plus that many calendar days. A period of
                                // 172,800,000 gives numDays 2.
                                if (task.period % (1000 * 60 * 60 * 24) == 0) // Check if this task have to be scheduled on the same hour, but next day.
                                {
                                    // Next Slot is like current
                                    Date current = new Date();

                                    long nextExecutionTime = current.getTime();

                                    Calendar calendar = Calendar.getInstance();
                                    calendar.setTime(current);

                                    // add correct number of days
                                    int numDays = (int)Math.abs(task.period / (1000 * 60 * 60 * 24));
                                    calendar.add(Calendar.DAY_OF_YEAR, numDays);

                                    calc = calendar.getTimeInMillis();
                                }
                                queue.rescheduleMin(calc);
                            }

                        }
                    }
                    if (!taskFired) // Task hasn't yet fired; wait
                    {
                        // The timeout is always positive here, because the task has not fired. A
                        // notify on the queue ends the wait early.
                        queue.wait(executionTime - currentTime);
                    }
                }
                // The task runs with no lock held, so it can schedule or cancel tasks without
                // blocking this loop.
                if (taskFired) // Task fired; run it, holding no locks
                {
                    task.run();
                }
            }
            catch (InterruptedException e)
            {
            }
        }
    }
}
