package com.syleto.squirrelv2.mycarpooler.domain
