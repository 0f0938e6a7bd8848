package entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/** One event of a day (icId is the day's id) in the `events` table. */
@Entity(tableName = "events", primaryKeys = ["icId", "id"])
data class EventEntity(
    @ColumnInfo(name = "id") val eventIDs: String,
    @ColumnInfo(name = "icId") val icId: Int,
    @ColumnInfo(name = "Calendar_Type") val coverImage: String,
    @ColumnInfo(name = "Guj_Month_Id") val thumbnailImage: String,
    @ColumnInfo(name = "Guj_Paksha_Id") val optionalImage1: String,
    @ColumnInfo(name = "Guj_Tithi_Id") val eventTitle: String,
    @ColumnInfo(name = "English_Month") val androidAppLink: String,
    @ColumnInfo(name = "English_Day") val desktopAppLink: String,
    @ColumnInfo(name = "CategoryId") val favourite: String,
    @ColumnInfo(name = "Vrat_Utsav_Name_Eng") val shortDescription: String,
    @ColumnInfo(name = "Vrat_Utsav_Name_Guj") val description: String,
    @ColumnInfo(name = "Utsav_time") val extendedDescription: String,
    @ColumnInfo(name = "Description_Eng") val eventActionText: String,
    @ColumnInfo(name = "Description_Guj") val eventActionLink: String,
    @ColumnInfo(name = "Icon") val optionalImage: String,
    @ColumnInfo(name = "IsActive") val eventOrder: String,
    @ColumnInfo(name = "InsertDate") val extra1: String,
    @ColumnInfo(name = "InsertUserId") val extra2: String,
    @ColumnInfo(name = "UpdateDate") val extra3: String,
    @ColumnInfo(name = "UpdateUserId") val extra4: String,
    @ColumnInfo(name = "IC_Date") val date: String
)
