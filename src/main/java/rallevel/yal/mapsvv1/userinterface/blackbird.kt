/*
 * An empty activity, which the tests expect splash to start.
 */
package rallevel.yal.mapsvv1.userinterface

import androidx.appcompat.app.AppCompatActivity

class blackbird : AppCompatActivity()
