// Stand-in for Firebase's ktx entry point, the Firebase object the ktx extension properties hang on.
package com.google.firebase.ktx

object Firebase
