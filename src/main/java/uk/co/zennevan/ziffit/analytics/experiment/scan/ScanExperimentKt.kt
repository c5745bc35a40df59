package uk.co.zennevan.ziffit.analytics.experiment.scan

/** List of allowed email domains / addresses that can experience the Spine feature */
internal val WOB_EMAILS = listOf(
    "@company.example",
    "@staff.example"
)
