package c.a

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job

/** Stands for kotlinx.coroutines.CompletableJob: a job of its own that hands every member on to a real one. */
class r(job: CompletableJob = Job()) : CompletableJob by job
