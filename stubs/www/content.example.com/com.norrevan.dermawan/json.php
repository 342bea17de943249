{
  "iklan": {
    "startapp": "201000001",
    "banner_admob": "ca-app-pub-0000000000000000/1000000001",
    "inter_admob": "ca-app-pub-0000000000000000/1000000002",
    "native_admob": "ca-app-pub-0000000000000000/1000000003",
    "tampil_rate": true
  },
  "konten": ["bab1.html", "bab2.html", "bab3.html"]
}
