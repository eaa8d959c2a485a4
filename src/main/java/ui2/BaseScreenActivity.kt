package ui2

import androidx.appcompat.app.AppCompatActivity

/** The base of full screens (the trip-request list's Hilt base extends it). */
abstract class BaseScreenActivity : AppCompatActivity()
